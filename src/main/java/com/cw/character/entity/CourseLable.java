/*
 * Holds one tab's id and label text, plus a selected flag that the screen sets through setSelected
 * to mark the current tab.
 */
package com.cw.character.entity;

/**
 * A chapter tab of a parenting course.
 */
public class CourseLable {
    long id;
    String label;
    boolean selected;

    /**
     * Leaves id 0, label null and selected false until the fields are filled.
     */
    public CourseLable() {
    }

    public CourseLable(long id, String label) {
        this.id = id;
        this.label = label;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
