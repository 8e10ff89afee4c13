/*
 * Entry screen that decides where the app starts. After Dagger injection, setData checks the
 * stored access token, posts one of two sticky MessageEnum values, opens the main or login screen,
 * and closes itself.
 */
package com.cw.character.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.utils.UserInfoManager;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerMainComponent;
import com.cw.character.di.module.MainModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.presenter.MainPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.TextUtil;
import com.jess.arms.di.component.AppComponent;

import org.greenrobot.eventbus.EventBus;

/**
 * Launcher, no layout: a saved token opens the home flow, otherwise the login screen. Either way a
 * sticky event asks the next screen to check for an update in its onResume.
 */
public class SplashActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component plus a MainModule holding this
        // activity, then injects this activity's dependencies.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // Only checks that a token is present; whether the server still accepts it is not checked
        // here.
        if (!TextUtil.empty(UserInfoManager.get().getAccessToken())) {
            // A sticky post is kept by EventBus and delivered when the next screen registers, even
            // though that screen does not exist yet.
            EventBus.getDefault().postSticky(MessageEnum.CHECK_UPDATE_FROM_ToMain);
            Intents.toMain(this);
        } else {
            EventBus.getDefault().postSticky(MessageEnum.CHECK_UPDATE_FROM_SPLASH);
            Intents.toLogin(this);
        }
        // Removes the splash screen, so Back from the next screen does not land here.
        finish();
    }
}
