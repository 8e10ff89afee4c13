/*
 * Holds the page number, page size and a search model of any type T, all set through setters and
 * none readable back.
 */
package com.cw.character.entity.request;

/**
 * A paged list query; pageNum starts at 1.
 */
public class ListRequest<T> {
    int pageNum;
    int pageSize;
    T searchModel;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchModel(T searchModel) {
        this.searchModel = searchModel;
    }
}
