package com.cw.character.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A review item with its score. itemType 0 is a real item; the screens add pseudo items
 * (1 add, 2 delete, 3 custom). times and selected are screen state.
 */
public class ReviewBean implements MultiItemEntity, Serializable {
    long id;
    String reviewName;
    int reviewScore;
    String image;
    int itemType;
    int times;
    boolean selected;

    public ReviewBean() {
    }

    public ReviewBean(String reviewName, int itemType) {
        this.reviewName = reviewName;
        this.itemType = itemType;
    }

    public long getId() {
        return id;
    }

    public String getReviewName() {
        return reviewName;
    }

    public int getReviewScore() {
        return reviewScore;
    }

    public String getImage() {
        return image;
    }

    public int getTimes() {
        return times;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
