/*
 * Holds one banner's display data (picture, banner name, title, explanation) and its tap-target
 * fields (type, chain, module, bindId, detailUrl). All of them are read-only through getters.
 */
package com.cw.character.entity;

/**
 * A banner. type 1 opens the external chain link; module 3 binds a library by bindId.
 */
public class BannerBean {
    long id;
    String picture;
    int type;
    String chain;
    int module;
    /**
     * Read together with module, per the class comment; as a primitive it reads 0 when never set.
     */
    long bindId;
    String detailUrl;
    String bannerName;
    String title;
    String explanation;

    public String getPicture() {
        return picture;
    }

    public int getType() {
        return type;
    }

    public String getChain() {
        return chain;
    }

    public int getModule() {
        return module;
    }

    public long getBindId() {
        return bindId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getTitle() {
        return title;
    }

    public String getExplanation() {
        return explanation;
    }
}
