package com.cw.character.entity;

import java.io.Serializable;

/**
 * A comment dimension (品格素养, 学习能力...). labelType is the review item type it stands for.
 */
public class CommentLabel implements Serializable {
    long id;
    String labelName;
    int labelType;

    public long getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getLabelType() {
        return labelType;
    }
}
