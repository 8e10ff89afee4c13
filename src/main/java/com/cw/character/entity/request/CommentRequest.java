/*
 * A comment is assembled through setters: target class, the class-wide value, scheme and group
 * ids, student ids, review items, text, pictures and a comment card. getImageList is the only
 * getter, so the local paths can be read back and their uploaded URLs stored with
 * setReviewPicture.
 */
package com.cw.character.entity.request;

import java.util.List;

/**
 * A comment for students (stuIds), a whole class (classComment) or groups (commentTeams).
 * imageList holds local paths, reviewPicture their uploaded URLs.
 */
public class CommentRequest {
    long classId;
    /**
     * A long rather than a boolean, so the class-wide case is carried as a number.
     */
    long classComment;
    long categoryId;
    List<Long> commentTeams;
    List<RequestIdBean> stuIds;
    List<RequestReviewBean> reviewItemList;
    String reviewContent;
    List<String> imageList;
    List<String> reviewPicture;
    /**
     * Both card fields default to 0 when their setters are not called.
     */
    int commentCard;
    long commentCardNo;

    public List<String> getImageList() {
        return imageList;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassComment(long classComment) {
        this.classComment = classComment;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCommentTeams(List<Long> commentTeams) {
        this.commentTeams = commentTeams;
    }

    public void setStuIds(List<RequestIdBean> stuIds) {
        this.stuIds = stuIds;
    }

    public void setReviewItemList(List<RequestReviewBean> reviewItemList) {
        this.reviewItemList = reviewItemList;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    /**
     * Stores the caller's list itself, so editing that list afterwards also changes what
     * getImageList returns.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setReviewPicture(List<String> reviewPicture) {
        this.reviewPicture = reviewPicture;
    }

    public void setCommentCard(int commentCard) {
        this.commentCard = commentCard;
    }

    public void setCommentCardNo(long commentCardNo) {
        this.commentCardNo = commentCardNo;
    }
}
