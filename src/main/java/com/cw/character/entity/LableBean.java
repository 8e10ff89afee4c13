package com.cw.character.entity;

/**
 * A label or column with an id; ColumnBean adds the column name.
 */
public class LableBean {
    long id;

    public long getId() {
        return id;
    }
}
