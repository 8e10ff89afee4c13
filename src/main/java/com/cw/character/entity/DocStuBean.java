/*
 * Exposes the invitation id and the class, teacher and user names through getters only; no setter
 * exists, so values are filled by field access.
 */
package com.cw.character.entity;

/**
 * A pending self-evaluation invitation for a child.
 */
public class DocStuBean {
    long id;
    String className;
    String teacherName;
    String username;

    public long getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUsername() {
        return username;
    }
}
