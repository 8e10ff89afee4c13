/*
 * Honour summary for a class over a start-to-end date range, with name, grade, creation date, id
 * and a list of per-student details. className, grade, createDate, id and detailVos have getters
 * only. classId, startDate and endDate have both getters and setters. token and height have
 * setters only.
 */
package com.cw.character.entity;

import java.util.List;

public class HonourVoSimple {

    private String className;
    private String startDate;
    private String endDate;
    private String grade;
    private String createDate;
    /**
     * classId is a String, while id is a long; the two are separate values.
     */
    private String classId;
    private long id;
    private List<HonourDetail> detailVos;
    private String token;
    private String height;

    public void setToken(String token) {
        this.token = token;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the stored list, which is null until filled, so callers must check it before
     * iterating.
     */
    public List<HonourDetail> getDetailVos() {
        return detailVos;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGrade() {
        return grade;
    }

    public long getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Non-static inner class, so each HonourDetail instance belongs to an enclosing HonourVoSimple
     * instance. Its fields have getters only, and totalScore is held as a string rather than a
     * number.
     */
    public class HonourDetail {
        private String userName;
        private String totalScore;
        private String stuImage;

        public String getStuImage() {
            return stuImage;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getUserName() {
            return userName;
        }
    }
}
