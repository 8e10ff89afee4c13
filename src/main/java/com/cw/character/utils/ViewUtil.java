/*
 * Computes a view's window-relative bounds from getLocationInWindow and its measured size,
 * optionally subtracting the status-bar height reported by UltimateBarX.
 */
package com.cw.character.utils;

import android.graphics.Rect;
import android.view.View;

import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class ViewUtil {

    /**
     * view 所占的矩形位置
     * @param view
     * @return
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        // Coordinates are relative to the window, and measured sizes stay 0 until the view has
        // been measured, so results are only meaningful after layout.
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return new Rect(left, top, left + view.getMeasuredWidth(),
                top + view.getMeasuredHeight());
    }

    public static int getViewBottom(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int top = location[1]+view.getMeasuredHeight();
        return top;
    }

    /**
     * view bottom Minus status bar height
     * @return
     */
    public static int getViewBottomNoStatusBar(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int top = location[1]+view.getMeasuredHeight()-UltimateBarX.getStatusBarHeight();
        // The status bar is subtracted only when the result stays positive. With a top of 20, a
        // height of 30 and a 60-pixel bar, the raw bottom of 50 is returned instead of -10.
        if(top>0){
            return location[1]+view.getMeasuredHeight()-UltimateBarX.getStatusBarHeight();
        }else {
            return location[1]+view.getMeasuredHeight();
        }

    }

}
