/*
 * Bare field holder for a picture item with view count, category, sharer, dates, label and library
 * name.
 */
package com.cw.character.entity;

public class CharInst3 {
    long id;
    String picture;
    int viewCount;
    String category;
    String shareUser;
    String createDate;

    int recommend;
    String recommendDate;
    String label;
    String libraryName;
}
