/*
 * Screen for deleting the current account. setData sets the title, pads and styles the status bar,
 * and wires the commit button. A tap opens a two-button confirmation dialog, and only the
 * left-button handler asks the presenter to cancel the account. The presenter reports completion
 * through success, which sends the user into the logout flow.
 */
package com.cw.character.ui.common;

import android.os.Bundle;

import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 注 销
 */
public class CancellationActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cancellation;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects mPresenter; the
        // click handler below relies on that field being set.
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule(this)).build().inject(this);
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("注销账号");
        // Status-bar styling failures are only logged, so the screen still opens without the
        // padding.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    void initView() {
        findViewById(R.id.text_commit).setOnClickListener(view -> {
            Dialogs.twoDialog(this, new CommonListener() {
                @Override
                public void onLeft() {
                    // The cancellation request is sent only from the left button; the other button
                    // has no handler here and just closes the dialog.
                    mPresenter.cancellation();
                }
            }, "注销账号", "账号注销后数据无法恢复,请谨慎处理", "确定", "取消");
        });
    }

    @Override
    public void success() {
        // Called back by the presenter once cancellation succeeds; the user leaves through the
        // same path as a logout.
        Intents.toLogout(this);
    }
}
