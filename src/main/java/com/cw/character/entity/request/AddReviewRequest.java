/*
 * Setters fill image, name, score, label id and name, type and tag ids, and no getters exist.
 */
package com.cw.character.entity.request;

import java.util.List;

/**
 * A new custom review item; pingeIds are the chosen character tags.
 */
public class AddReviewRequest {
    String image;
    String reviewName;
    int reviewScore;
    long labelId;
    String labelName;
    int type;
    /**
     * Holds Integer values, unlike the long labelId, so ids from long sources must be narrowed to
     * int before they are added.
     */
    List<Integer> pingeIds;

    public void setImage(String image) {
        this.image = image;
    }

    public void setReviewName(String reviewName) {
        this.reviewName = reviewName;
    }

    public void setReviewScore(int reviewScore) {
        this.reviewScore = reviewScore;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPingeIds(List<Integer> pingeIds) {
        this.pingeIds = pingeIds;
    }
}
