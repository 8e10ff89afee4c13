/*
 * Holds one list entry read back through getters; the fields are package-private with no setters,
 * so only same-package code or reflection fills them.
 */
package com.cw.character.entity;

/**
 * A parent-child activity (event) of the activity list.
 */
public class AccompanyActive {
    long id;
    String activityName;
    String explanation;
    String picture;
    String detailUrl;

    public String getActivityName() {
        return activityName;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getPicture() {
        return picture;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
