/*
 * Acts as a routing screen: it shows nothing, starts the home screen that Intents.toMain chooses,
 * and finishes itself immediately.
 */
package com.cw.character.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerMainComponent;
import com.cw.character.di.module.MainModule;
import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.presenter.MainPresenter;
import com.cw.character.utils.Intents;
import com.jess.arms.di.component.AppComponent;

/**
 * No layout: forwards to the home that Intents.toMain picks for the saved user.
 */
public class MainActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns no layout id, since nothing is drawn before the redirect.
        return 0;
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        Intents.toMain(this);
        // Finishing removes this empty screen from the back stack, so pressing Back on the home
        // screen does not return here.
        finish();
    }
}
