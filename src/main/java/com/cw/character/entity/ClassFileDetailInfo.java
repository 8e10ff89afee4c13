package com.cw.character.entity;

/**
 * The class and period a class archive detail screen shows; it travels as JSON and is
 * sent as the ranking query.
 */
public class ClassFileDetailInfo {
    long classId;
    String className;
    long teacherId;
    String tag;
    String startDate;
    String endDate;
    String dateStr;

    public String getClassName() {
        return className;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
