/*
 * Common base for the app's activities. initData creates the shared loading dialog, runs the
 * initBlackDialog hook and then hands off to the subclass's setData, so showLoading and
 * hideLoading only work once initData has run. It also resets resources to a default
 * configuration, hides fragments that were restored after recreation, and offers static helpers
 * for the soft keyboard and a text icon. Activity results are also passed on to the Umeng share
 * SDK.
 */
package com.cw.character.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cw.character.weight.LoadingDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.umeng.socialize.UMShareAPI;

public abstract class BaseSupportActivity<P extends IPresenter> extends BaseActivity<P> {

    /**
     * Entry point for each subclass's screen setup. It is called last in initData, when mDialog
     * already exists.
     */
    public abstract void setData(Bundle savedInstanceState);

    /**
     * Shared loading dialog, null until initDialog runs from initData.
     */
    public LoadingDialog mDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the dialog must exist before setData, which may call showLoading.
        initDialog();
        initBlackDialog();
        setData(savedInstanceState);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every call overwrites the configuration with a freshly defaulted one, font scale 1.0
        // included, before the resources are returned.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * The fragment the system restored under this tag when the activity was recreated, hidden in
     * ft; null on a first start.
     */
    protected Fragment findRestored(FragmentTransaction ft, String tag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            // The hide is only queued in ft and takes effect when the caller commits that
            // transaction.
            ft.hide(f);
        }
        return f;
    }

    protected void initDialog() {
        // The dialog can be cancelled with back or by touching outside, so the user can close it
        // while a request is still running.
        mDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    protected void initBlackDialog() {
    }

    public void showLoading() {
        mDialog.show();
    }

    public void showLoading(boolean isCanceledOnTouchOutside) {
        // The flag is passed to mDialog.setCancelable and is not reset, so later showLoading()
        // calls keep it.
        mDialog.setCancelable(isCanceledOnTouchOutside);
        mDialog.show();
    }

    public void hideLoading() {
        mDialog.dismiss();
    }

    /**
     * 弹出输入框，(dialog的view输入框获取焦点，弹出输入框)
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case nothing happens.
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏输入框
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS does not close a keyboard that was forced open.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 为文本设置左侧图标
     */
    public static void setDrawRight(Context context, int resId, TextView textView) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables does not size the drawable, so the bounds are set to its minimum
        // size first; the icon is placed in the left slot.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI so it can finish the share or login flows it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
