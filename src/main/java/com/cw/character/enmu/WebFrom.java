/*
 * Names the page that a web view was opened from, such as activities, news, the honour list,
 * student data or the character class. Each tag equals its constant's name.
 */
package com.cw.character.enmu;

/**
 * <pre>
 *     Description: 网页场景来源
 * </pre>
 */
public enum WebFrom {

	//亲子活动
	CHILD_ACTIVE("CHILD_ACTIVE", "亲子活动"),

	//教育资讯
	EDU_INFO("EDU_INFO", "教育资讯"),

	//光荣榜
	HONOUR_LIST("HONOUR_LIST", "光荣榜"),

	//学生数据
	STU_DATA("STU_DATA", "学生数据"),

	//品格课堂
	char1("char1", "品格课堂"),
	;

	private String tag;
	private String description;


	WebFrom(String tag, String description) {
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
