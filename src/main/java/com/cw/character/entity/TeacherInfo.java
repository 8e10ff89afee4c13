/*
 * Holds a teacher's id, name, avatar URL and status, read through getters only.
 */
package com.cw.character.entity;

/**
 * A teacher of a class; status 1 is the head teacher.
 */
public class TeacherInfo {
    long teacherId;
    String username;
    String headUrl;
    int status;

    public TeacherInfo() {
    }

    /**
     * Sets only id and name; headUrl stays null and status 0, so this teacher is not head teacher.
     */
    public TeacherInfo(long teacherId, String username) {
        this.teacherId = teacherId;
        this.username = username;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getStatus() {
        return status;
    }
}
