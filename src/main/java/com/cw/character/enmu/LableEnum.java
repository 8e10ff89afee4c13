/*
 * Lists five subject areas with tags 1 to 5 and labels, and valueOf(int) picks one by its
 * zero-based position.
 */
package com.cw.character.enmu;

import com.cw.character.utils.LogUtils;

/**
 * <pre>
 *     Description:  科目 枚举
 * </pre>
 */
public enum LableEnum {

	CHARACTER(1, "品格素养"),
	LEARNING(2, "学习能力"),
	PHYSICAL_AND_MENTAL(3, "身心健康"),
	LABOR(4, "劳动实践"),
	AESTHETICS(5, "艺术素养"),;

	private int tag;
	private String description;

	public int getTag() {
		return tag;
	}

	public String getDescription() {
		return description;
	}

	LableEnum(int tag, String description) {
		this.tag = tag;
		this.description = description;
	}

	/**
	 * valueOf(2) returns PHYSICAL_AND_MENTAL, whose tag is 3. An argument of 5 or a negative
	 * number is logged and yields CHARACTER.
	 */
	public static LableEnum valueOf(int ordinal) {
		if (ordinal < 0 || ordinal >= values().length) {
			LogUtils.e("Invalid ordinal" + ordinal);
			ordinal = 0;
		}
		return values()[ordinal];
	}
}
