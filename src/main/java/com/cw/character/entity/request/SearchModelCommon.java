/*
 * Holds one set of list filters that callers fill in field by field through setters. The classId
 * constructor covers the class-scoped case, and the no-arg constructor leaves every field at 0 or
 * null.
 */
package com.cw.character.entity.request;

/**
 * General list filter; the fields a list does not use stay 0 or null.
 */
public class SearchModelCommon extends SearchModel {
    long id;
    /**
     * There is no setter for classId, so it is set only through the constructor.
     */
    long classId;
    long bindId;
    long labelId;
    int module;
    int status;
    /**
     * order and the other int filters stay 0 when never set.
     */
    int order;
    String condition;

    public SearchModelCommon() {
    }

    public SearchModelCommon(long classId) {
        this.classId = classId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
