package com.basis.entity;

/**
 * One child of the parent account (ParentHomeBean.stuIdAndNames). selected is kept on the client.
 */
public class IdAndNameVo {
    long id;
    long classId;
    String username;
    String stuImage;
    boolean selected;

    public long getId() {
        return id;
    }

    public long getClassId() {
        return classId;
    }

    public String getUsername() {
        return username;
    }

    public String getStuImage() {
        return stuImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
