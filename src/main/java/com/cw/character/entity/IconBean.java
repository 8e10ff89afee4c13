/*
 * Wraps one URL, given to the constructor and read back by getUrl.
 */
package com.cw.character.entity;

/**
 * A selectable icon URL.
 */
public class IconBean {
    String url;

    public IconBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
