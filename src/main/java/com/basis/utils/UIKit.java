package com.basis.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class UIKit {

    /**
     * The application context (blankj Utils, which the Application initialises).
     */
    public static Context getContext() {
        return Utils.getApp();
    }
}
