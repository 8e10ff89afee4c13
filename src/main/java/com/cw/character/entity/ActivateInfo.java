/*
 * Holds a single numeric id, read and written through a plain getter and setter.
 */
package com.cw.character.entity;

public class ActivateInfo {
    long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
