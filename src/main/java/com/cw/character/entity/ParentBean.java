package com.cw.character.entity;

import java.io.Serializable;

/**
 * A parent of a student. A row without a parent (parentId 0) stands for an invite.
 */
public class ParentBean implements Serializable {
    long parentId;
    String parentName;
    long childId;
    String childName;
    String headUrl;
    int status;

    public long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public long getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 1 for a joined parent, who can be removed; 0 for a student still without one.
     */
    public int getItemType() {
        return parentId != 0 ? 1 : 0;
    }
}
