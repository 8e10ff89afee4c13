/*
 * Class record with school, section, grade, id, name, head image, score and counts, plus separate
 * lists of students, teachers and parents and UI flags for expansion and selection. Most fields
 * are public and also have getters and setters, so callers may use either route. className,
 * creator and the teacher, parent, not-joined, verify and head-image counters are private and
 * reachable only through accessors. The four constructors set nothing, the name, the id, or both.
 * Every other field keeps Java's default, except status, which starts at -1.
 */
package com.cw.character.entity;

import java.util.List;

public class ClassEntity {

    public String school;

    public String section;

    public String grade;

    public long id;
    public String geziNo;
    /**
     * Private, unlike most fields, so outside code reads it through getClassName and sets it
     * through a constructor or setClassName.
     */
    private String className;


    public String classImage;    //班级头像
    public int classScore; // 班级分数
    public int num;// 成员人数
    private String creator;

    public String childName;
    /**
     * -1 is the value status keeps when nothing sets it, which makes it distinct from Java's
     * default of 0.
     */
    public int status = -1;

    public String stuId;
    /**
     * Both flags start false and change only through their setters or direct writes to the public
     * fields.
     */
    public boolean expand = false;      //班级展开状态
    public boolean selected = false;
    /**
     * Three separate StudentBean lists, each null until set. Nothing here keeps them in step with
     * each other or with the count fields.
     */
    public List<StudentBean> studentScoreList;
    public List<StudentBean> stuInfoList;//学生列表
    public List<TeacherInfo> teacherInfos;// 老师列表
    public List<StudentBean> stuParentInfos;//家长列表

    public String userId;
    public String stuName;
    /**
     * teacherNum, parentNum and notJoinParentNum are stored counts that are not derived from the
     * sizes of teacherInfos or stuParentInfos.
     */
    private int teacherNum;
    private int parentNum;
    private int notJoinParentNum;
    /**
     * verifyStatus and parentUpdateHeadImageStatus are plain ints that default to 0; this class
     * gives their values no meaning.
     */
    private int verifyStatus;
    private int parentUpdateHeadImageStatus;

    public int weekNum;

    /**
     * Leaves every field at its default, though status still becomes -1 from its initializer.
     */
    public ClassEntity() {
    }

    /**
     * Name-only constructor; id stays 0.
     */
    public ClassEntity(String className) {
        this.className = className;
    }

    /**
     * Id-only constructor; className stays null.
     */
    public ClassEntity(long id) {
        this.id = id;
    }

    public ClassEntity(long id, String className) {
        this.id = id;
        this.className = className;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this entity.
     */
    public List<StudentBean> getStuParentInfos() {
        return stuParentInfos;
    }

    public void setStuParentInfos(List<StudentBean> stuParentInfos) {
        this.stuParentInfos = stuParentInfos;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getParentUpdateHeadImageStatus() {
        return parentUpdateHeadImageStatus;
    }

    public void setParentUpdateHeadImageStatus(int parentUpdateHeadImageStatus) {
        this.parentUpdateHeadImageStatus = parentUpdateHeadImageStatus;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getTeacherNum() {
        return teacherNum;
    }

    public void setTeacherNum(int teacherNum) {
        this.teacherNum = teacherNum;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getNotJoinParentNum() {
        return notJoinParentNum;
    }

    public void setNotJoinParentNum(int notJoinParentNum) {
        this.notJoinParentNum = notJoinParentNum;
    }

    public int getParentNum() {
        return parentNum;
    }

    public void setParentNum(int parentNum) {
        this.parentNum = parentNum;
    }

    public List<StudentBean> getStuInfoList() {
        return stuInfoList;
    }

    public void setStuInfoList(List<StudentBean> stuInfoList) {
        this.stuInfoList = stuInfoList;
    }


    public List<TeacherInfo> getTeacherInfos() {
        return teacherInfos;
    }

    public void setTeacherInfos(List<TeacherInfo> teacherInfos) {
        this.teacherInfos = teacherInfos;
    }


    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }


    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGeziNo() {
        return geziNo;
    }

    public void setGeziNo(String geziNo) {
        this.geziNo = geziNo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassScore() {
        return classScore;
    }

    public void setClassScore(int classScore) {
        this.classScore = classScore;
    }

    public String getClassImage() {
        return classImage;
    }

    public void setClassImage(String classImage) {
        this.classImage = classImage;
    }

    /**
     * num is stored as given and is not computed from the member lists.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<StudentBean> getStudentScoreList() {
        return studentScoreList;
    }

    public void setStudentScoreList(List<StudentBean> studentScoreList) {
        this.studentScoreList = studentScoreList;
    }

}
