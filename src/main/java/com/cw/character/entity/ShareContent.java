/*
 * Filled field by field through the four setters and read back through the matching getters;
 * nothing checks that any of them is set, so each may be null.
 */
package com.cw.character.entity;

/**
 * A share card: title, description, link and image URL.
 */
public class ShareContent {
    String title;
    String des;
    String url;
    String imgurl;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
