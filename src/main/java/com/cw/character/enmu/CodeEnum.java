package com.cw.character.enmu;

/**
 * <pre>
 *     Description:  发送验证码的唯一标识
 * </pre>
 */
public enum CodeEnum {
    //登录
    login,
    //注册
    register,
    //短信验证修改密码
    sms_updatePwd,
    //解散班级
    disbandClass,
    //解散小组
    disbandGroup,
    /**
     * No tag field here, so any string form of these constants comes from name().
     */
    bindTel,
    ;

}
