/*
 * Library category entry made of a numeric id and a category name, each with a getter and setter.
 */
package com.cw.character.entity;

/**
 * 库的类别
 */
public class LibraryCategoryBean {
    long id;
    String libraryCategory;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLibraryCategory() {
        return libraryCategory;
    }

    public void setLibraryCategory(String libraryCategory) {
        this.libraryCategory = libraryCategory;
    }
}
