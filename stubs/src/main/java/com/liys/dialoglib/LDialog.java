// Stand-in for LDialog (library not served): a dialog showing one layout, sized by screen ratios, with clicks wired by view id.
package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * A ratio of 0 leaves that side wrapping its content. The setters return the dialog so they chain.
 * It wraps a Dialog rather than extending one, so findViewById carries no nullability annotation
 * and Kotlin callers may use its result directly.
 */
public class LDialog {
    public interface OnViewClickListener {
        void onClick(View view, LDialog dialog);
    }

    private final Dialog mDialog;
    private final View mContentView;
    private double mWidthRatio;
    private double mHeightRatio;

    protected LDialog(@NonNull Context context, @LayoutRes int layoutId) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        mDialog.setContentView(mContentView);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static LDialog newInstance(@NonNull Context context, @LayoutRes int layoutId) {
        return new LDialog(context, layoutId);
    }

    public LDialog setWidthRatio(double ratio) {
        mWidthRatio = ratio;
        return applySize();
    }

    public LDialog setHeightRatio(double ratio) {
        mHeightRatio = ratio;
        return applySize();
    }

    /**
     * How dark the screen behind the dialog gets, 0 (clear) to 1 (black).
     */
    public LDialog setMaskValue(float value) {
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialog.getWindow().setDimAmount(value);
        return this;
    }

    public LDialog setGravity(int gravity) {
        return setGravity(gravity, 0, 0);
    }

    public LDialog setGravity(int gravity, int xOffset, int yOffset) {
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.gravity = gravity;
        lp.x = xOffset;
        lp.y = yOffset;
        mDialog.getWindow().setAttributes(lp);
        return this;
    }

    /**
     * Every view of the layout with one of the ids calls the listener when clicked; ids the layout
     * lacks are skipped.
     */
    public LDialog setOnClickListener(OnViewClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            View view = mContentView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(v, this));
            }
        }
        return this;
    }

    /**
     * The view of the layout with that id, or null.
     */
    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private LDialog applySize() {
        DisplayMetrics dm = mDialog.getContext().getResources().getDisplayMetrics();
        mDialog.getWindow().setLayout(
                mWidthRatio > 0 ? (int) (dm.widthPixels * mWidthRatio) : WindowManager.LayoutParams.WRAP_CONTENT,
                mHeightRatio > 0 ? (int) (dm.heightPixels * mHeightRatio) : WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }
}
