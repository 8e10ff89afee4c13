/*
 * Carries a task's id, name, icon and submission id; name and icon have setters, so a caller can
 * relabel a task.
 */
package com.cw.character.entity;

/**
 * A parent-child task; detailId is the child's submission of it.
 */
public class TaskBean {
    long id;
    String taskName;
    String icon;
    /**
     * Reads 0 when no value was bound, as a long field defaults to 0.
     */
    long detailId;

    public long getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getIcon() {
        return icon;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
