/*
 * Setters fill the id, comment text, grouped answers and both picture lists; getters return only
 * the two picture lists, the local paths and their uploaded URLs.
 */
package com.cw.character.entity;

import java.util.HashMap;
import java.util.List;

/**
 * A self-evaluation submission. picture holds local paths, commentPictures their uploaded URLs.
 */
public class DocSubmit {
    long id;
    String comment;
    /**
     * Each string key maps to its list of DocCommentItem answers; setCommentItems stores the given
     * map itself, not a copy.
     */
    HashMap<String, List<DocCommentItem>> commentItems;
    List<String> picture;
    List<String> commentPictures;

    public List<String> getPicture() {
        return picture;
    }

    public List<String> getCommentPictures() {
        return commentPictures;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentItems(HashMap<String, List<DocCommentItem>> commentItems) {
        this.commentItems = commentItems;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public void setCommentPictures(List<String> commentPictures) {
        this.commentPictures = commentPictures;
    }
}
