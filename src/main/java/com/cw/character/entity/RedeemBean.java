/*
 * Redeemable item with an id, name, score, image and icon. As a multi-type adapter item, its type
 * is always 0.
 */
package com.cw.character.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RedeemBean implements MultiItemEntity {
    long id;

    String redeemName;
    int redeemScore;
    String image;
    String fontIcon;

    public RedeemBean() {
    }

    /**
     * Builds an item from a name and score only; id stays 0, and image and fontIcon stay null.
     */
    public RedeemBean(String redeemName, int redeemScore) {
        this.redeemName = redeemName;
        this.redeemScore = redeemScore;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRedeemName() {
        return redeemName;
    }

    public void setRedeemName(String redeemName) {
        this.redeemName = redeemName;
    }

    public int getRedeemScore() {
        return redeemScore;
    }

    public void setRedeemScore(int redeemScore) {
        this.redeemScore = redeemScore;
    }

    /**
     * Always 0, so every RedeemBean uses the same view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
