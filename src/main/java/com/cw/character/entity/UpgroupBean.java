/*
 * Carries a scheme's id, name and creator id, plus a selected flag that setSelected changes as the
 * only field with a setter.
 */
package com.cw.character.entity;

/**
 * A grouping scheme of a class.
 */
public class UpgroupBean {
    long id;
    String name;
    long creatorId;
    boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
