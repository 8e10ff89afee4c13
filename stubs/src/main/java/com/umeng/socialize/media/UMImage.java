// Stand-in for Umeng share's UMImage (library not served): an image to share, from a resource, URL, bitmap or bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object mSource;

    public UMImage(Context context, int resId) {
        this.mSource = resId;
    }

    public UMImage(Context context, String url) {
        this.mSource = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.mSource = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.mSource = bytes;
    }

    @Override
    public String toString() {
        return "UMImage{" + mSource + "}";
    }
}
