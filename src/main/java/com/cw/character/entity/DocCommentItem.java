package com.cw.character.entity;

/**
 * A self-evaluation item. itemName arrives as "[a,b,c]" and is split into one item per
 * entry; commentItemName and commentItemValue carry the answer back.
 */
public class DocCommentItem {
    String labelName;
    String itemName;
    int score;
    String commentItemName;
    int commentItemValue;

    public DocCommentItem() {
    }

    public DocCommentItem(String labelName, String itemName) {
        this.labelName = labelName;
        this.itemName = itemName;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getItemName() {
        return itemName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCommentItemName(String commentItemName) {
        this.commentItemName = commentItemName;
    }

    public void setCommentItemValue(int commentItemValue) {
        this.commentItemValue = commentItemValue;
    }
}
