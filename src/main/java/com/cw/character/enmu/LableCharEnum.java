/*
 * Lists 24 character traits, each with a numeric tag from 1 to 24 and a label. The int overload of
 * valueOf picks a trait by its zero-based position.
 */
package com.cw.character.enmu;

import com.cw.character.utils.LogUtils;

/**
 * <pre>
 *     Description:  品格枚举
 * </pre>
 */
public enum LableCharEnum {
    专注(1, "专注"),
    有序(2, "有序"),
    友善(3, "友善"),
    感恩(4, "感恩"),
    守时(5, "守时"),
    诚实(6, "诚实"),
    爱国(7, "爱国"),
    责任(8, "责任"),
    坚持(9, "坚持"),
    主动(10, "主动"),
    真诚(11, "真诚"),
    宽容(12, "宽容"),
    勤奋(13, "勤奋"),
    创意(14, "创意"),
    热情(15, "热情"),
    节俭(16, "节俭"),
    守信(17, "守信"),
    勇敢(18, "勇敢"),
    谨慎(19, "谨慎"),
    明辨(20, "明辨"),
    尊重(21, "尊重"),
    怜悯(22, "怜悯"),
    勤劳(23, "勤劳"),
    智慧(24, "智慧");

    private int tag;
    private String description;

    public int getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    LableCharEnum(int tag, String description) {
        this.tag = tag;
        this.description = description;
    }

    /**
     * Takes the position in declaration order, not the tag: valueOf(1) gives 有序, whose tag is 2.
     * Out-of-range input such as 24 or -1 is logged and falls back to 专注.
     */
    public static LableCharEnum valueOf(int ordinal) {
        if (ordinal < 0 || ordinal >= values().length) {
            LogUtils.e("Invalid ordinal" + ordinal);
            ordinal = 0;
        }
        return values()[ordinal];
    }
}
