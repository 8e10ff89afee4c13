// Stand-in for MVPArms' ArmsUtils (library not served): the Snackbar helper the list screens call.
package com.jess.arms.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.snackbar.Snackbar;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    /**
     * Shows the text on the activity in front; does nothing when no activity is shown.
     */
    public static void snackbarText(String text) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
        }
    }
}
