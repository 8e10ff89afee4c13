package com.cw.character.entity;

import java.util.List;

/**
 * One page of a list: list holds the items, total counts all items and pages all pages.
 */
public class ListBean<T> {
    List<T> list;
    int total;
    int pages;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
