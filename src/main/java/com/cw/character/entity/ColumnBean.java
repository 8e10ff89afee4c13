/*
 * LableBean subtype that adds a column name with a getter and setter.
 */
package com.cw.character.entity;

public class ColumnBean extends LableBean {

    String columnName;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
