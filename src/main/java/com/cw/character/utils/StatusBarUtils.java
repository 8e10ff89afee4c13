/*
 * Thin wrappers over UltimateBarX that set whether content fits the window, the status bar color
 * and light mode, then apply them to the Activity. Two presets use the transparent color from
 * com.basis.R; setStatusBar passes every setting through.
 */
package com.cw.character.utils;

import androidx.fragment.app.FragmentActivity;

import com.basis.R;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class StatusBarUtils {
    /**
     * Applies a transparent, light-mode status bar; only HasactionBar changes the result.
     */
    public static void setResStatusBarForActivity(FragmentActivity fragmentActivity, boolean HasactionBar, boolean islight) {
        UltimateBarX.statusBar(fragmentActivity)
                .fitWindow(HasactionBar)
                .color(fragmentActivity.getResources().getColor(R.color.transparent))
                .light(true)
                .apply();

    }


    public static void setStatusBar(FragmentActivity fragmentActivity, boolean HasactionBar, boolean islight, int color) {
        UltimateBarX.statusBar(fragmentActivity).fitWindow(HasactionBar).color(color).light(islight).apply();

    }

    /**
     * Same transparent, light-mode setup with fitWindow fixed at false.
     */
    public static void setDefaultStatusBar(FragmentActivity fragmentActivity) {
        UltimateBarX.statusBar(fragmentActivity)
                .fitWindow(false)
                .color(fragmentActivity.getResources().getColor(R.color.transparent))
                .light(true)
                .apply();

    }
}
