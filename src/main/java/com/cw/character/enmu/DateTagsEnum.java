package com.cw.character.enmu;

/**
 * <pre>
 *     Description:  档案查看时段
 * </pre>
 */
public enum DateTagsEnum {
    day("day", "日"),//按日
    week("week", "周"),//按周
    month("month", "月"),//按月
    flex("flex", "自定义"),//自定义时间
    ;

    private String tag;
    private String description;

    /**
     * The tag equals the constant name, so valueOf(String) reads a tag back.
     */
    DateTagsEnum(String tag, String description) {
        this.tag = tag;
        this.description = description;
    }

    /**
     * The period at a menu position: 0 day, 1 week, 2 month, 3 flex.
     */
    public static DateTagsEnum valueOf(int position) {
        return values()[position];
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }
}
