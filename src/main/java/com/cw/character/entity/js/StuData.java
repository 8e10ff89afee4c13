/*
 * Carries a student session's data: a student id, an authorization token, a class id and several
 * int flags. The ids are held as Strings here, while the other beans hold ids as long.
 */
package com.cw.character.entity.js;

public class StuData {
    /**
     * studentId : 1
     * Authorization : YOUR_AUTH_TOKEN
     * isTeacher : 1 是否是老师
     * UpdateAvatar : 1 是否弹出更新头像 1不更新 0 弹出
     */


    private String studentId;
    /**
     * The field name starts with a capital letter. The setter's lowercase parameter therefore
     * differs from it, and the plain assignment needs no this.
     */
    private String Authorization;
    private int isTeacher;
    private String classId;
    private int updateAvatar;
    /**
     * isMock is an int flag that defaults to 0. No values for it are defined here.
     */
    private int isMock;

    public int getUpdateAvatar() {
        return updateAvatar;
    }

    public void setUpdateAvatar(int updateAvatar) {
        this.updateAvatar = updateAvatar;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getAuthorization() {
        return Authorization;
    }

    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public int getIsMock() {
        return isMock;
    }

    public void setIsMock(int isMock) {
        this.isMock = isMock;
    }
}
