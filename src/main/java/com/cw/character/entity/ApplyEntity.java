/*
 * Holds one application in three groups: the target class (id, name, image), the applying user
 * (id, login name, full name, avatar URL, role) and the student concerned. Every field is
 * read-only through getters.
 */
package com.cw.character.entity;

/**
 * A join-class application: a teacher (roleId 3) or a parent for a student.
 * status 0 is pending, any other value joined.
 */
public class ApplyEntity {
    long classId;
    String className;
    String classImage;
    /**
     * Identifies the applicant, distinct from classId, which identifies the class applied to.
     */
    long userId;
    String username;
    String userFullname;
    String headUrl;
    int roleId;
    /**
     * A primitive, so an application without a student reads as 0 rather than null.
     */
    long stuId;
    String stuName;
    int status;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassImage() {
        return classImage;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserFullname() {
        return userFullname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getRoleId() {
        return roleId;
    }

    public long getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public int getStatus() {
        return status;
    }
}
