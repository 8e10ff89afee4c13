// Stand-in for QQ Connect's Tencent (library not served): QQ is not installed here, so nothing is shared to it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public static boolean isSupportShareToQQ(Context context) {
        return false;
    }

    /**
     * Answers onError: QQ is not installed.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not installed", null));
    }
}
