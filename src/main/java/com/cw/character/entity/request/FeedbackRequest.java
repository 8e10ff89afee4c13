/*
 * Built through setters; getImg is the only getter, so the local paths can be read back before
 * setPictureList stores their uploaded URLs.
 */
package com.cw.character.entity.request;

import java.util.List;

/**
 * Feedback; img holds local paths, pictureList their uploaded URLs.
 */
public class FeedbackRequest {
    String content;
    List<String> img;
    List<String> pictureList;

    public List<String> getImg() {
        return img;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}
