/*
 * Message target descriptor holding the message type, target role and target id as strings, plus a
 * student name.
 */
package com.cw.character.entity;

public class Notice {
    private String msgType;// 后台传入--通知    a_notice
    private String targetRole;// 后台传入--班级    s_class
    private String targetId;// 后台传入--班级id

    /**
     * stuName has only a getter, so nothing inside this class assigns it.
     */
    private String stuName;

    public String getStuName() {
        return stuName;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTargetRole() {
        return targetRole;
    }

    public void setTargetRole(String targetRole) {
        this.targetRole = targetRole;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        return "Notice{" +
                "msgType='" + msgType + '\'' +
                ", targetRole='" + targetRole + '\'' +
                ", targetId='" + targetId + '\'' +
                '}';
    }
}
