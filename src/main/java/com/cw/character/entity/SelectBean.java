/*
 * Holds row text, an optional icon and a selected flag; only selected has a setter.
 */
package com.cw.character.entity;

/**
 * A selectable text row, with an optional drawable icon.
 */
public class SelectBean {
    String content;
    /**
     * icon is an Android resource id; the one-argument and no-argument constructors leave it 0,
     * which no Android resource id uses.
     */
    int icon;
    boolean selected;

    public SelectBean() {
    }

    public SelectBean(String content) {
        this.content = content;
    }

    public SelectBean(String content, int icon) {
        this.content = content;
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
