/*
 * Groups a list of DocCommentItem entries under one label name, set together through the
 * constructor or separately through the setters.
 */
package com.cw.character.entity;

import java.util.List;

public class DocCommentItemGroup {
    String labelName;
    List<DocCommentItem> commentList;

    /**
     * The given list is stored by reference, so later changes to it show through getCommentList.
     */
    public DocCommentItemGroup(String labelName, List<DocCommentItem> commentList) {
        this.labelName = labelName;
        this.commentList = commentList;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public List<DocCommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<DocCommentItem> commentList) {
        this.commentList = commentList;
    }
}
