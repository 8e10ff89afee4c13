/*
 * Holds one redeem record: the item redeemed, its score text, the student, status, remark and a
 * revoke time. createDate is text while revokeDate is a long.
 */
package com.cw.character.entity;

public class RedeemRecordBean {

    String createDate;
    long id;
    long itemId;
    String itemName;
    String itemScore;
    String remark;
    long revokeDate;
    String status;
    long stuId;
    String stuName;

    public long getId() {
        return id;
    }

    /**
     * id is the only field with a setter, so the other fields cannot be changed through this
     * class's methods.
     */
    public void setId(long id) {
        this.id = id;
    }
    public String getCreateDate() {
        return createDate;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemScore() {
        return itemScore;
    }

    public String getRemark() {
        return remark;
    }

    public long getRevokeDate() {
        return revokeDate;
    }

    public String getStatus() {
        return status;
    }

    public long getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }
}
