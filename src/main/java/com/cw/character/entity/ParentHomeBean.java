/*
 * Gathers a parent-side summary: the latest notice, a child's evaluation score and ratio, name,
 * head image, class name and ranking. It also holds a single picture review, a list of review
 * items, student id-and-name pairs and a list of classes. An isFakeData flag marks instances as
 * placeholder content. Every field is reached through a plain getter and setter, with no derived
 * values.
 */
package com.cw.character.entity;

import com.basis.entity.IdAndNameVo;

import java.util.List;

public class ParentHomeBean {


    /**
     * Single latest notice, null until set.
     */
    NoticeItemVo lastNoticeVo;
    // 修养测评分数比率(百分之百)
    int ratio;
    // 修养测评分数
    int score;
    // 幼儿名字
    String username;
    // 幼儿头像地址
    String stuImage;
    // 班级名称
    String className;
    // 修养测评-班级排名
    String ranking;
    /**
     * picReview is a single review item, kept apart from the reviewItem list.
     */
    ReviewItemVo picReview;
    List<IdAndNameVo> stuIdAndNames;
    List<ClassEntity> classInfoVos;

    List<ReviewItemVo> reviewItem;

    /**
     * Plain id for this record, 0 until set.
     */
    long id;
    /**
     * Starts false and changes only through setFakeData; nothing in this class sets it to true.
     */
    boolean isFakeData = false;

    public boolean isFakeData() {
        return isFakeData;
    }

    public void setFakeData(boolean fakeData) {
        isFakeData = fakeData;
    }

    public NoticeItemVo getLastNoticeVo() {
        return lastNoticeVo;
    }

    public void setLastNoticeVo(NoticeItemVo lastNoticeVo) {
        this.lastNoticeVo = lastNoticeVo;
    }

    public List<ClassEntity> getClassInfoVos() {
        return classInfoVos;
    }

    public void setClassInfoVos(List<ClassEntity> classInfoVos) {
        this.classInfoVos = classInfoVos;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public int getRatio() {
        return ratio;
    }

    /**
     * Stored as given; nothing here limits the value to the 0 to 100 range.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStuImage() {
        return stuImage;
    }

    public void setStuImage(String stuImage) {
        this.stuImage = stuImage;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Ranking is held as a string, not a number, so it is shown as it was stored.
     */
    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }


    public List<IdAndNameVo> getStuIdAndNames() {
        return stuIdAndNames;
    }

    public void setStuIdAndNames(List<IdAndNameVo> stuIdAndNames) {
        this.stuIdAndNames = stuIdAndNames;
    }

    public ReviewItemVo getPicReview() {
        return picReview;
    }

    public void setPicReview(ReviewItemVo picReview) {
        this.picReview = picReview;
    }

    /**
     * Returns the stored list, which is null until set.
     */
    public List<ReviewItemVo> getReviewItem() {
        return reviewItem;
    }

    public void setReviewItem(List<ReviewItemVo> reviewItem) {
        this.reviewItem = reviewItem;
    }
}
