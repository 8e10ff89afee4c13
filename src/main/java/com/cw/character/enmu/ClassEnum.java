package com.cw.character.enmu;

/**
 * <pre>
 *     Description:  班级操作的唯一区分标识
 * </pre>
 */
public enum ClassEnum {
    NONE("none", "默认"),//默认
    SELECT("select", "多选"),//多选
    DELETE("delete", "删除"),//删除批量操作
    RESET("reset", "清除分数"),//清除分数
    REWORD("reword", "奖励兑换"),//奖励兑换
    ;

    private String tag;
    private String description;

    /**
     * Each constant pairs a lowercase tag with a Chinese label for one batch class operation.
     */
    ClassEnum(String tag, String description) {
        this.tag = tag;
        this.description = description;
    }
}
