/*
 * Gives MVP fragments a shared loading dialog, built in onAttach once the host activity is
 * available, plus showLoading and hideLoading methods that do nothing while the dialog is null.
 * Static helpers show or hide the soft keyboard and set a drawable on a TextView. The lifecycle
 * callbacks log the subclass name on resume and whenever the fragment is shown again.
 */
package com.cw.character.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cw.character.weight.LoadingDialog;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

public abstract class BaseSupportFragment<P extends IPresenter> extends BaseFragment<P> {

    /**
     * Stays null until onAttach calls initDialog, which is why every show and hide method checks
     * it first; each new attach replaces it with a fresh dialog.
     */
    public LoadingDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so getActivity() already returns the host activity that the
        // dialog is built on.
        initDialog();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    public void initDialog(){
        mDialog = new LoadingDialog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    //弹出软键盘
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED; the view normally
            // needs focus for the request to work.
            imm.showSoftInput(view, 0);
        }
    }

    //隐去软键盘
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window;
            // HIDE_NOT_ALWAYS keeps a keyboard open if it was forced open with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //设置文字左侧图片
    public static void setDrawRight(Context context, int id, TextView textView) {
        Drawable drawableRight = context.getResources().getDrawable(id);
        // 这一步必须要做,否则不会显示.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        // Only the left slot gets the drawable, and the top, right and bottom slots are cleared.
        textView.setCompoundDrawables(drawableRight, null, null, null);
    }

    /**
     * Fragment隐藏/显示发生变化
     *
     * @param hidden false - 显示 true - 隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.e("Lifecycle", "Fragment - onHiddenChanged :  (" + getClass().getSimpleName() + ".java:" + 1 + ")");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Lifecycle", "                                Fragment - Resumed    :  (" + getClass().getSimpleName() + ".java:" + 1 + ") - " + getTag());
    }

    public void showLoading() {
        if (mDialog != null){
            mDialog.show();
        }
    }

    public void showLoading(boolean isCancelable) {
        if (mDialog != null){
            // The new cancelable value stays on the shared dialog, so later plain showLoading()
            // calls keep it.
            mDialog.setCancelable(isCancelable);
            mDialog.show();
        }
    }

    public void hideLoading() {
        if (mDialog != null){
            mDialog.dismiss();
        }
    }
}
