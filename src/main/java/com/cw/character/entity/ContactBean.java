package com.cw.character.entity;

/**
 * An address book row. An empty studentName marks a teacher; tea is set by the screen
 * for rows of the teacher list.
 */
public class ContactBean {
    long userId;
    String userName;
    String studentName;
    String className;
    String headUrl;
    String lastNameLetter;
    boolean tea;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLastNameLetter() {
        return lastNameLetter;
    }

    public boolean isTea() {
        return tea;
    }

    public void setTea(boolean tea) {
        this.tea = tea;
    }
}
