package com.cw.character.enmu;

/**
 * <pre>
 *     Description:  推送环境
 * </pre>
 */
public enum PushEnum {
    prod("prod", "正式环境"),//正式
    test("test：", "测试环境"),//测试
    dev("dev", "开发环境"),//开发
    ;

    private String tag;
    private String description;

    /**
     * Each constant pairs a push environment tag with its Chinese label.
     */
    PushEnum(String tag, String description) {
	this.tag = tag;
	this.description = description;
    }
}
