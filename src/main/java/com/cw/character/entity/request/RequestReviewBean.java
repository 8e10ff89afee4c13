/*
 * Pairs a review item id with an integer score; the only constructor sets both together, and the
 * setters can change either one later.
 */
package com.cw.character.entity.request;

public class RequestReviewBean {
    long reviewItemId;
    /**
     * No range is checked, so any int, including zero or a negative number, is stored as given.
     */
    int reviewScore;

    public RequestReviewBean(long reviewItemId, int reviewScore) {
        this.reviewItemId = reviewItemId;
        this.reviewScore = reviewScore;
    }

    public long getReviewItemId() {
        return reviewItemId;
    }

    public void setReviewItemId(long reviewItemId) {
        this.reviewItemId = reviewItemId;
    }

    public int getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(int reviewScore) {
        this.reviewScore = reviewScore;
    }
}
