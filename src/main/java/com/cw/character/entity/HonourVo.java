package com.cw.character.entity;

/**
 * An honour roll card: HonourVoSimple's fields plus the class image and the detail page.
 */
public class HonourVo extends HonourVoSimple {
    String classImage;
    String detailUrl;

    public String getClassImage() {
        return classImage;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
