package com.cw.character.enmu;

/**
 * <pre>
 *     Description:  创建班级-进班级 的统一标识
 * </pre>
 */
public enum EmptyClassEnum {

    /**
     * These constants carry no fields, so callers tell the two flows apart by constant alone.
     */
    CREAT(), //创建班级

    ENTER(), //进班级
    ;
}
