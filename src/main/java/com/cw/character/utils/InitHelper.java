package com.cw.character.utils;

import android.content.Context;
import android.util.Log;

import com.liulishuo.okdownload.OkDownload;
import com.tencent.smtt.sdk.QbSdk;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the third-party SDKs that may run only after the user accepted the privacy terms: push,
 * the X5 web core and the downloader. Safe to call more than once.
 */
public class InitHelper {
    private static final String TAG = "InitHelper";

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        JPushInterface.init(app);
        QbSdk.initX5Environment(app, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.i(TAG, "X5 core in use: " + isX5);
            }
        });
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(app).build());
        } catch (IllegalArgumentException alreadySet) {
            // OkDownload keeps its first instance.
        }
    }
}
