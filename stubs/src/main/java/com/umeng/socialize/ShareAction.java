// Stand-in for Umeng share's ShareAction (library not served): no platform app is here, so share() reports that nothing was shared.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private Object mContent;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.mContent = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.mContent = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.mContent = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Calls onStart, then onError with "<platform> is not installed".
     */
    public void share() {
        Log.i("ShareAction", "not shared to " + mPlatform + ": " + mContent);
        if (mListener != null) {
            mListener.onStart(mPlatform);
            mListener.onError(mPlatform, new IllegalStateException(mPlatform + " is not installed"));
        }
    }
}
