/*
 * Carries a review record for a two-layout list: getItemType returns the stored itemType, which
 * the MultiItemEntity adapter uses to pick the card or score-line layout, and the remaining fields
 * come out through getters.
 */
package com.cw.character.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One review record. itemType 0 is a card with content or pictures, 1 a score line;
 * commentDate is in epoch seconds.
 */
public class ReviewItemVo implements MultiItemEntity {
    /**
     * id has no getter, so it is not readable through this class's methods.
     */
    long id;
    int itemType;
    String teacherName;
    String picture;
    String studentName;
    String createDate;
    /**
     * commentDate is a string holding epoch seconds, so it must be parsed and multiplied by 1000
     * before millisecond date APIs, e.g. "1600000000" becomes 1600000000000 ms.
     */
    String commentDate;
    long reviewItemId;
    String reviewItemName;
    String image;
    int reviewScore;
    String reviewContent;
    List<String> reviewPictures;
    String remark;

    public String getTeacherName() {
        return teacherName;
    }

    public String getPicture() {
        return picture;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public long getReviewItemId() {
        return reviewItemId;
    }

    public String getReviewItemName() {
        return reviewItemName;
    }

    public String getImage() {
        return image;
    }

    public int getReviewScore() {
        return reviewScore;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public List<String> getReviewPictures() {
        return reviewPictures;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
