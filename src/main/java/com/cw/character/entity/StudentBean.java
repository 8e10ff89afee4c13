/*
 * Holds one student as a list row, together with class, team, parent, score and ranking details.
 * Two getters derive their values: getId falls back to studentId when id is 0, and getUsername
 * clips the stored name. The UI flags selected, selectable, deletable, showFunc and rewordable all
 * start false and change only through their setters. Implementing MultiItemEntity lets a
 * BaseRecyclerViewAdapterHelper multi-type adapter read itemType to choose a row layout.
 */
package com.cw.character.entity;

import com.basis.utils.TextFormat;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Comparable is implemented, but compareTo treats every pair as equal, so it imposes no ordering.
 */
public class StudentBean implements MultiItemEntity , Serializable, Comparable<StudentBean> {


    /**
     * id and studentId are separate fields that feed getId. studentId has a getter but no setter.
     */
    long id;
    long classId;
    long studentId;
    int position;
    String grade;

    public StudentBean() {
    }

    /**
     * Constructors not given an id leave it at 0, so getId then returns studentId.
     */
    public StudentBean(long id, long classId, String username) {
        this.id = id;
        this.classId = classId;
        this.username = username;
    }

    public StudentBean(long id, String username) {
        this.id = id;
        this.username = username;
    }

    public StudentBean(String username) {
        this.username = username;
    }

    public StudentBean(String username, String lastNameLetter) {
        this.username = username;
        this.lastNameLetter = lastNameLetter;
    }

    /**
     * showFunc is the only flag that a constructor can set.
     */
    public StudentBean(String username, String lastNameLetter, boolean showFunc) {
        this.username = username;
        this.lastNameLetter = lastNameLetter;
        this.showFunc = showFunc;
    }

    public StudentBean(String username, boolean showFunc) {
        this.username = username;
        this.showFunc = showFunc;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    int status;
    String lastNameLetter;
    String parentName;
    String headUrl;
    String stuImage;
    String username;
    long parentId;
    /**
     * selected, selectable and deletable are UI state. Each starts false and changes only through
     * its setter.
     */
    boolean selected = false;
    boolean selectable = false;
    boolean deletable = false;
    int score;
    /**
     * stuScore is stored as a long but read and written as an int through getStuScore and
     * setStuScore.
     */
    long stuScore;
    /**
     * parentInfoList and parentsInfoList are two independent lists, each with its own getter and
     * setter. Setting one leaves the other unchanged.
     */
    List<ParentBean> parentInfoList;

    List<ParentBean> parentsInfoList;
    /**
     * reviewCount is kept as a String, not a number.
     */
    private String reviewCount;
    long teamId;
    String teamName;

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    ClassEntity classEntity;
    int rank;
    String geziNo;
    String className;
    String detailUrl;
    boolean showFunc = false;

    public ClassEntity getClassEntity() {
        return classEntity;
    }

    public void setClassEntity(ClassEntity classEntity) {
        this.classEntity = classEntity;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getGeziNo() {
        return geziNo;
    }

    public void setGeziNo(String geziNo) {
        this.geziNo = geziNo;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<ParentBean> getParentsInfoList() {
        return parentsInfoList;
    }

    public void setParentsInfoList(List<ParentBean> parentsInfoList) {
        this.parentsInfoList = parentsInfoList;
    }

    public List<ParentBean> getParentInfoList() {
        return parentInfoList;
    }

    public void setParentInfoList(List<ParentBean> parentInfoList) {
        this.parentInfoList = parentInfoList;
    }

    /**
     * An id of 0 means unset, so studentId is returned instead. For example, id 0 with studentId
     * 42 gives 42, and id 7 gives 7 whatever studentId holds.
     */
    public long getId() {
        return id==0?studentId:id;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public StudentBean setId(long id) {
        this.id = id;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    boolean rewordable = false;

    public boolean isRewordable() {
        return rewordable;
    }

    public void setRewordable(boolean rewordable) {
        this.rewordable = rewordable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * The long is cast to int, so a stored value outside the int range wraps. setStuScore only
     * widens an int, so values it stores come back unchanged.
     */
    public int getStuScore() {
        return (int) stuScore;
    }

    public void setStuScore(int stuScore) {
        this.stuScore = stuScore;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getStuImage() {
        return stuImage;
    }

    public void setStuImage(String stuImage) {
        this.stuImage = stuImage;
    }

    /**
     * Returns the name passed through TextFormat.clip with a limit of 5, for display. Use
     * getUsernameTrue where the full stored name is needed.
     */
    public String getUsername() {
        return TextFormat.clip(username,5);
    }

    public String getUsernameTrue() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLastNameLetter() {
        return lastNameLetter;
    }

    public void setLastNameLetter(String lastNameLetter) {
        this.lastNameLetter = lastNameLetter;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isShowFunc() {
        return showFunc;
    }

    public void setShowFunc(boolean showFunc) {
        this.showFunc = showFunc;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * itemType defaults to 0. A multi-type adapter uses the value from getItemType to choose the
     * row layout.
     */
    int itemType = 0;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getRedeemScore() {
        return redeemScore;
    }

    public void setRedeemScore(int redeemScore) {
        this.redeemScore = redeemScore;
    }

    int redeemScore;

    /**
     * Returns 0 for every argument. A stable sort such as Collections.sort therefore keeps the
     * list's existing order.
     */
    @Override
    public int compareTo(StudentBean studentBean) {
        return 0;
    }
}
