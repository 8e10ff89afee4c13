package com.cw.character.weight.IndexWidget.bean;

/**
 * A row of an IndexBar list: getTarget() is the row's text, baseIndexTag its index letter.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;

    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
