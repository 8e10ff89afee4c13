/*
 * Carries one group's id, scheme, name, icon, member count and score and its student list, plus
 * three values the screen sets: the shown-groups total and the selectable and selected flags.
 */
package com.cw.character.entity;

import java.util.ArrayList;

/**
 * A student group of a grouping scheme (categoryId). totalScore is the sum over the
 * shown groups, set by the screen; selectable and selected are screen state.
 */
public class GroupBean {
    long id;
    long categoryId;
    String name;
    String icon;
    /**
     * memberNum is a separate long count, not derived from stuList, which stays null until
     * setStuList stores a list.
     */
    long memberNum;
    long score;
    /**
     * Nothing in this class computes it, so it reads 0 until setTotalScore is called.
     */
    long totalScore;
    ArrayList<StudentBean> stuList;
    boolean selectable;
    boolean selected;

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public long getScore() {
        return score;
    }

    public long getTotalScore() {
        return totalScore;
    }

    public ArrayList<StudentBean> getStuList() {
        return stuList;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    public void setStuList(ArrayList<StudentBean> stuList) {
        this.stuList = stuList;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
