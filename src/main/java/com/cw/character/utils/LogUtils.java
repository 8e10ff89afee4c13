package com.cw.character.utils;

import android.util.Log;

/**
 * Project logger over android.util.Log, at error level so the lines stand out in logcat.
 */
public class LogUtils {
    private static final String TAG = "character";

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * A null message is logged as "null" instead of throwing.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
