package com.cw.character.entity.request;

/**
 * Review list filter over a class or a student: tag is a DateTagsEnum tag, or null with
 * startDate and endDate; teacherId 0 means all teachers.
 */
public class SearchModelReview extends SearchModel {
    long classId;
    long studentId;
    long teacherId;
    String tag;
    String startDate;
    String endDate;

    public SearchModelReview() {
    }

    public SearchModelReview(long studentId, long teacherId) {
        this.studentId = studentId;
        this.teacherId = teacherId;
    }

    public String getTag() {
        return tag;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
