package com.cw.character.entity;

/**
 * A notice recipient: a student of a class.
 */
public class StuBean {
    long classId;
    long stuId;

    public StuBean(long classId, long stuId) {
        this.classId = classId;
        this.stuId = stuId;
    }
}
