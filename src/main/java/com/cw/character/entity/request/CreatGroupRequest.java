/*
 * Filled by setters with the class, scheme and group targets and three student id lists; getters
 * expose only categoryId, teamId and teamName, the values that decide between creating and
 * editing.
 */
package com.cw.character.entity.request;

import java.util.List;

/**
 * Creates or edits a group. categoryId 0 creates the scheme categoryName; teamId 0
 * creates the group.
 */
public class CreatGroupRequest {
    long classId;
    /**
     * Example: categoryId 0 with teamId 0 makes a new scheme and a new group; categoryId 5 with
     * teamId 0 adds a new group to scheme 5.
     */
    long categoryId;
    String categoryName;
    long teamId;
    String teamName;
    String teamIcon;
    /**
     * Three separate id lists; each setter stores the list given, so the caller still holds and
     * can change it.
     */
    List<Long> studentIds;
    List<Long> addStudentIds;
    List<Long> removeStudentIds;

    public long getCategoryId() {
        return categoryId;
    }

    public long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamIcon(String teamIcon) {
        this.teamIcon = teamIcon;
    }

    public void setStudentIds(List<Long> studentIds) {
        this.studentIds = studentIds;
    }

    public void setAddStudentIds(List<Long> addStudentIds) {
        this.addStudentIds = addStudentIds;
    }

    public void setRemoveStudentIds(List<Long> removeStudentIds) {
        this.removeStudentIds = removeStudentIds;
    }
}
