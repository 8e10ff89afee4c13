package com.cw.character.entity;

/**
 * An avatar tile with a name; a null img shows the invite icon.
 */
public class CommonUserBean {
    String name;
    String img;

    public CommonUserBean(String img) {
        this.img = img;
    }

    public CommonUserBean(String name, String img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
