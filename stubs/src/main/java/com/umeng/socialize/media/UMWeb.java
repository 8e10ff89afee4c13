// Stand-in for Umeng share's UMWeb (library not served): a link card to share.
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        this.mUrl = url;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        this.mThumb = thumb;
    }

    @Override
    public String toString() {
        return "UMWeb{" + mUrl + ", " + mTitle + ", " + mDescription + ", " + mThumb + "}";
    }
}
