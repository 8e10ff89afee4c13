// Stand-in for UltimateBarX (library not served): status bar colour, light icons, fitting and the top padding of title bars.
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class UltimateBarX {
    private final FragmentActivity mActivity;
    private boolean mFitWindow;
    private int mColor;
    private boolean mLight;

    private UltimateBarX(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public static UltimateBarX statusBar(@NonNull FragmentActivity activity) {
        return new UltimateBarX(activity);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed,
     * so a title bar drawn under the status bar keeps its content below it. null is ignored.
     */
    public static void addStatusBarTopPadding(View view) {
        if (view == null) {
            return;
        }
        int height = getStatusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * true: the content starts below the status bar; false: it is drawn under it.
     */
    public UltimateBarX fitWindow(boolean fitWindow) {
        this.mFitWindow = fitWindow;
        return this;
    }

    public UltimateBarX color(@ColorInt int color) {
        this.mColor = color;
        return this;
    }

    /**
     * true: dark icons for a light background.
     */
    public UltimateBarX light(boolean light) {
        this.mLight = light;
        return this;
    }

    public void apply() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (!mFitWindow) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (mLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
