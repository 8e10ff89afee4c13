/*
 * Request bean carrying an id and an optional student name; the one-argument constructor leaves
 * the name null.
 */
package com.cw.character.entity.request;

public class RequestIdBean {
    long id;
    String stuName;
    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }
    public RequestIdBean(long id) {
        this.id = id;
    }

    public RequestIdBean(long id, String stuName) {
        this.id = id;
        this.stuName = stuName;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns this so calls can be chained, e.g. new RequestIdBean(1).setId(2) yields a bean with
     * id 2.
     */
    public RequestIdBean setId(long id) {
        this.id = id;
        return this;
    }
}
