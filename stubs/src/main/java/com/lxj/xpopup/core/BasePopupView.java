// Stand-in for XPopup's BasePopupView (library not served): holds a popup's content and shows it in a dialog, or under an anchor view.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Without an anchor the content shows centred in a dialog 80% of the screen wide, dimming the
 * screen when shadowBg is set; with one it drops down below the anchor.
 */
public class BasePopupView extends FrameLayout {
    private final View mAnchor;
    private final boolean mCenterHorizontal;
    private final boolean mShadowBg;
    private final XPopupCallback mCallback;
    private Dialog mDialog;
    private PopupWindow mWindow;

    public BasePopupView(@NonNull Context context, @NonNull View content, @Nullable View anchor,
                         boolean centerHorizontal, boolean shadowBg, @Nullable XPopupCallback callback) {
        super(context);
        addView(content);
        this.mAnchor = anchor;
        this.mCenterHorizontal = centerHorizontal;
        this.mShadowBg = shadowBg;
        this.mCallback = callback;
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (mCallback != null) {
            // onCreated runs on every show here, while XPopup calls it only once, when the popup
            // is first created; nothing animates, so onShow below follows at once instead of after
            // a show animation.
            mCallback.onCreated(this);
            mCallback.beforeShow(this);
        }
        if (mAnchor != null) {
            mWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setOutsideTouchable(true);
            mWindow.setOnDismissListener(this::onDismissed);
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int x = mCenterHorizontal ? (mAnchor.getWidth() - getMeasuredWidth()) / 2 : 0;
            mWindow.showAsDropDown(mAnchor, x, 0);
        } else {
            mDialog = new Dialog(getContext());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(this);
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(mShadowBg ? 0.5f : 0f);
            mDialog.setOnDismissListener(d -> onDismissed());
            mDialog.show();
        }
        if (mCallback != null) {
            mCallback.onShow(this);
        }
        return this;
    }

    private boolean isShow() {
        return (mDialog != null && mDialog.isShowing()) || (mWindow != null && mWindow.isShowing());
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        if (mCallback != null) {
            mCallback.beforeDismiss(this);
        }
        if (mDialog != null) {
            mDialog.dismiss();
        } else {
            mWindow.dismiss();
        }
    }

    private void onDismissed() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mCallback != null) {
            mCallback.onDismiss(this);
        }
    }
}
