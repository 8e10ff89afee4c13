/*
 * Holds a course's id, name, description, picture, age range, video count and view count, all read
 * through getters with no setters.
 */
package com.cw.character.entity;

/**
 * A parenting course. old is the age range as "from,to".
 */
public class ParentCourse {
    long id;
    String lectureName;
    String description;
    String picture;
    String old;
    int videoNum;
    int viewCount;

    public ParentCourse() {
    }

    /**
     * Builds a partial course with only id, picture and name, leaving description and old null and
     * both counts 0.
     */
    public ParentCourse(long id, String picture, String lectureName) {
        this.id = id;
        this.picture = picture;
        this.lectureName = lectureName;
    }

    public long getId() {
        return id;
    }

    public String getLectureName() {
        return lectureName;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public String getOld() {
        return old;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public int getViewCount() {
        return viewCount;
    }
}
