/*
 * Values come in through binding and leave through getters, as no setter exists; ClassReviewTopVo
 * extends this class with its top-student fields.
 */
package com.cw.character.entity;

import java.util.ArrayList;

/**
 * The header of an archive over one period: scores, comment count and the teachers.
 */
public class ReviewHeadVo {
    long classId;
    String startDate;
    String endDate;
    int sumScore;
    int picAndContentReviewNum;
    String detailUrl;
    /**
     * Null until filled; getTeacherList returns the stored list itself, not a copy.
     */
    ArrayList<TeacherInfo> teacherList;

    public long getClassId() {
        return classId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getSumScore() {
        return sumScore;
    }

    public int getPicAndContentReviewNum() {
        return picAndContentReviewNum;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public ArrayList<TeacherInfo> getTeacherList() {
        return teacherList;
    }
}
