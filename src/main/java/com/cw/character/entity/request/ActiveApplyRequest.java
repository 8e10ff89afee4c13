/*
 * Built by setters with the applicant's name, grade, class, area, school, phone, instructor, work
 * title and category, plus the activity and area ids. img is the only list with a getter, so the
 * local paths can be read back, and setWorkChain stores the uploaded works.
 */
package com.cw.character.entity.request;

import java.util.List;

/**
 * An activity application form; img holds local paths, workChain the uploaded works.
 */
public class ActiveApplyRequest {
    long activityId;
    /**
     * areaId is the numeric id and area the text of the same area; nothing here keeps the two
     * consistent, so set both from the same choice.
     */
    long areaId;
    String name;
    String grade;
    /**
     * Named clazz because class is a Java keyword.
     */
    String clazz;
    String area;
    String school;
    String phone;
    String instructor;
    String workTitle;
    String category;
    List<String> img;
    List<String> workChain;

    public List<String> getImg() {
        return img;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stores the list given, not a copy, so later changes to that list show in the request.
     */
    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setWorkChain(List<String> workChain) {
        this.workChain = workChain;
    }
}
