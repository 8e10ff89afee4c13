package com.basis.entity;

/**
 * One audio lesson of a parent course. fileName, fileUrl, remark (duration as numeric text),
 * viewCount and labelId come from the server; lectureId, lectureName, picture, position, length
 * (played seconds) and time (when it was last played) are filled in for the play history.
 */
public class ParentVideo {
    String fileName;
    String fileUrl;
    String remark;
    int viewCount;
    long labelId;
    long lectureId;
    String lectureName;
    String picture;
    int position;
    int length;
    long time;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getViewCount() {
        return viewCount;
    }

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
