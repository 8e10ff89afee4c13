/*
 * Names the scope a teacher's comment or like applies to, from a single student file up to the
 * whole class, groups, search or comment-card activation. Each scope carries a tag string and a
 * readable label.
 */
package com.cw.character.enmu;

/**
 * <pre>
 *     Description:  老师单条学生详情, 单人多条点赞,多条点赞作用域，班级，全班 等统一管理
 * </pre>
 */
public enum CommentWhere {
    //单人点赞
    STU_FILE("STU_FILE", "学生档案"),

    //图文点评
    IMAGE("IMAGE", "图文点评"),

    //班级报表-全班详情
    CLASS_DETAIL_ALL("CLASS_DETAIL_ALL", "班级详情_全班"),

    //班级报表-详情
    CLASS_DETAIL("CLASS_DETAIL", "班级详情"),

    //班级报表-多人详情
    CLASS_DETAIL_STUS("CLASS_DETAIL_STUS", "班级详情_多人"),

    //班级报表-未点评列表
    UNCOMMENT_LIST("UNCOMMENT_LIST", "班级报表-未点评列表"),

    //小组-单小组-多人
    GROUP_MEMBER("GROUP_MEMBER", "小组-多人"),

    //小组-单小组-全员
    GROUP_ALL("GROUP_ALL", "小组-全员"),

    //小组-多小组-全员
    GROUP_MUILT("GROUP_MUILT", "小组-多组"),

    //学生搜索
    STU_SEARCH("STU_SEARCH", "搜索"),

    //点评卡
    ACTIVATE_PAR("ACTIVATE_PAR", "激活点评"),

    //点评卡
    ACTIVATE_TEA("ACTIVATE_TEA", "激活点评教师"),
    ;

    /**
     * Each tag equals its constant's name, so getTag() and name() return the same string.
     */
    private String tag;
    private String description;


    /**
     * Both fields are set once here and are only read through the getters.
     */
    CommentWhere(String tag, String description) {
        this.tag = tag;
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }
}
