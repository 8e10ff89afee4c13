/*
 * Carries a school's id, name, number, teacher count and comment totals, read through getters
 * only.
 */
package com.cw.character.entity;

/**
 * A school with its comment counters.
 */
public class SchoolEntity {
    long id;
    String schoolName;
    String schoolNo;
    int teacherNum;
    int totalComments;
    int thisWeekComments;

    public SchoolEntity() {
    }

    /**
     * Builds an entry with only a name, leaving id 0 and every counter 0.
     */
    public SchoolEntity(String schoolName) {
        this.schoolName = schoolName;
    }

    public long getId() {
        return id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolNo() {
        return schoolNo;
    }

    public int getTeacherNum() {
        return teacherNum;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public int getThisWeekComments() {
        return thisWeekComments;
    }
}
