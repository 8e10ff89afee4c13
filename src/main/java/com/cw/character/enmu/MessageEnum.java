/*
 * Enumerates refresh and notification events, such as finished comments, student edits, update
 * checks and the numbered push message kinds. Each event carries a tag and a label, read through
 * the getters.
 */
package com.cw.character.enmu;

/**
 * <pre>
 *     Description:  刷新事件集合
 * </pre>
 */
public enum MessageEnum {

	//通用
	REFRESH("refresh", "刷新"),

	//发送通知
	SEND_NOTICE_FINISH("send_notice_finish", "发送通知成功,关闭前置页面"),

	//添加学生成功
	ADD_SUCCESS("ADD_SUCCESS", "添加学生成功"),

	//单人点评
	COMMENT_IMG_SINGLE("COMMENT_IMG_SINGLE", "点评-图文-单人"),

	//多人点评
	COMMENT_IMG_MULTI("COMMENT_IMG_MULTI", "点评-图文-多人"),

	//未点评列表点评
	COMMENT_IMG_UNCOMMENT("COMMENT_IMG_UNCOMMENT", "点评-图文-未点评"),

	//待审核页面关闭
	CLOSE_WAIT("CLOSE_WAIT", "加入学校待审核页面-关闭"),

	//亲子任务
	TASK_FINISH("TASK_FINISH", "亲子任务完成"),

	//转移任务
	CLASS_TRANS("CLASS_TRANS", "班主任权限转移完成"),

	//教师退出班级
	CLASS_EXIT("CLASS_EXIT", "教师退出班级"),

	//跳登录, 检查更新
	CHECK_UPDATE_FROM_SPLASH("CHECK_UPDATE_FROM_SPLASH", "从 Splash 跳登录, 检查更新"),

	//跳主页, 检查更新
	CHECK_UPDATE_FROM_ToMain("CHECK_UPDATE_FROM_ToMain", "从 Splash 跳主页, 检查更新"),

	//编辑学生
	STU_EDIT("STU_EDIT", "学生-编辑"),

	//删除学生
	STU_DEL("STU_DEL", "学生-删除"),

	//编辑小组成功
	MODIFY_TEAM_FINISH("MODIFY_TEAM_FINISH", "编辑小组成功,关闭前置页面"),

	//激活点评卡
	ACTIVATE_COMMENT_CARD("ACTIVATE_COMMENT_CARD", "激活点评卡"),

	//关闭点评弹窗
	CLOSE_COMMENT_DIALOG("CLOSE_COMMENT_DIALOG", "关闭点评弹窗"),


	//发现通知消息
	NOTIFY_MESSAGE_1("NOTIFY_MESSAGE_1", "发现通知消息"),

	//加入学校
	NOTIFY_MESSAGE_6("NOTIFY_MESSAGE_6", "加入学校"),

	//刷新主页
	NOTIFY_MESSAGE_8("NOTIFY_MESSAGE_8", "刷新主页"),

	//发现通知消息
	NOTIFY_MESSAGE_TYPE_1("NOTIFY_MESSAGE_TYPE_1", "发现通知消息"),

	//申请加入班级的提醒消息
	NOTIFY_MESSAGE_TYPE_2("NOTIFY_MESSAGE_TYPE_2", "申请加入班级的提醒消息"),

	//同意加入班级的提醒消息
	NOTIFY_MESSAGE_TYPE_3("NOTIFY_MESSAGE_TYPE_3", "同意加入班级的提醒消息"),

	//退出班级的提醒消息
	NOTIFY_MESSAGE_TYPE_4("NOTIFY_MESSAGE_TYPE_4", "退出班级的提醒消息"),

	//点评提醒消息
	NOTIFY_MESSAGE_TYPE_5("NOTIFY_MESSAGE_TYPE_5", "点评提醒消息"),

	//加入学校
	NOTIFY_MESSAGE_TYPE_6("NOTIFY_MESSAGE_TYPE_6", "加入学校"),

	//角色不匹配
	NOTIFY_MESSAGE_TYPE_7("NOTIFY_MESSAGE_TYPE_7", "角色不匹配"),

	//刷新主页
	NOTIFY_MESSAGE_TYPE_8("NOTIFY_MESSAGE_TYPE_8", "刷新主页"),

	//学生自评
	NOTIFY_MESSAGE_TYPE_9("NOTIFY_MESSAGE_TYPE_9", "学生自评"),;


	/**
	 * Tags match the constant names except for REFRESH and SEND_NOTICE_FINISH, which are lower
	 * case, so matching a tag against name() fails for those two.
	 */
	private String tag;
	/**
	 * Labels repeat: NOTIFY_MESSAGE_1 and NOTIFY_MESSAGE_TYPE_1 share one, as do the 6 and 8
	 * pairs, so a label cannot identify a constant.
	 */
	private String description;


	MessageEnum(String tag, String description) {
		this.tag = tag;
		this.description = description;
	}

	/**
	 * All tags are distinct, so the tag can serve as a lookup key.
	 */
	public String getTag() {
		return tag;
	}

	public String getDescription() {
		return description;
	}
}
