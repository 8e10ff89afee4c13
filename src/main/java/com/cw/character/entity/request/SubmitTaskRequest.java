/*
 * Carries one parent-child task record in both directions. Setters fill it in before a submit, and
 * getters read the fields of a returned detail. img and picture are kept as separate lists, so
 * local paths and uploaded entries do not mix.
 */
package com.cw.character.entity.request;

import java.util.List;

/**
 * A parent-child task record, sent on submit and read back as the detail. finishDate is
 * epoch ms as text; img holds local paths, picture the uploads; status 0 may be deleted.
 */
public class SubmitTaskRequest {
    long taskId;
    long stuId;
    /**
     * Kept as text rather than a long, so the caller converts epoch milliseconds to and from a
     * string, e.g. 1500 ms is stored as "1500".
     */
    String finishDate;
    String old;
    String address;
    String companion;
    String content;
    /**
     * Primitive, so a record whose score was never set reads 0.
     */
    int score;
    /**
     * The setters store the list reference they are given, and a null list stays null for the
     * getter.
     */
    List<String> img;
    List<String> picture;
    /**
     * An unset status reads 0, which is the value the class comment marks as deletable.
     */
    int status;

    public String getFinishDate() {
        return finishDate;
    }

    public String getOld() {
        return old;
    }

    public String getAddress() {
        return address;
    }

    public String getCompanion() {
        return companion;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getPicture() {
        return picture;
    }

    public int getStatus() {
        return status;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setStuId(long stuId) {
        this.stuId = stuId;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanion(String companion) {
        this.companion = companion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }
}
