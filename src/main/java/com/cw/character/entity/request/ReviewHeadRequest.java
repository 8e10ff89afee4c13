/*
 * Holds the filters for an archive header lookup. The setters fill in the class or student, the
 * teacher and a period, and only the tag can be read back through a getter.
 */
package com.cw.character.entity.request;

/**
 * Archive header query for a class (classId) or a student (stuId); period as in
 * SearchModelReview.
 */
public class ReviewHeadRequest {
    /**
     * Both ids are primitive longs, so an id that is never set stays 0.
     */
    long classId;
    long stuId;
    long teacherId;
    String tag;
    String startDate;
    String endDate;

    public String getTag() {
        return tag;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setStuId(long stuId) {
        this.stuId = stuId;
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
