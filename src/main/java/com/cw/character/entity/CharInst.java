/*
 * Flattens the content types into one shape so a single list can hold any of them. Fields that
 * don't apply to an item stay null, or 0 for id and viewCount, unless they are set. Only display
 * text, picture, outUrl and the local file path can be changed after creation.
 */
package com.cw.character.entity;

/**
 * One content item of any module, holding the fields of CharInst1 to CharInst4 together:
 * course, article, library or file. filePath is the local copy of a downloaded file.
 */
public class CharInst {
    long id;
    String title;
    String subtitle;
    String picture;
    String detailUrl;
    String outUrl;
    /**
     * A primitive, so an item without a count reads as 0, not null.
     */
    int viewCount;
    String createDate;
    String libraryName;
    String shareUser;
    String fileName;
    /**
     * Kept as text, unlike Attachment's float size, so any arithmetic on it needs parsing first.
     */
    String fileSize;
    /**
     * The remote address of the file, as opposed to filePath, which holds the local copy.
     */
    String fileUrl;
    String filePath;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPicture() {
        return picture;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getShareUser() {
        return shareUser;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The setters let code retitle an item or record a download, but never change its id or remote
     * fields.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
