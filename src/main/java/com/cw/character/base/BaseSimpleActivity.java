/*
 * Base for activities without a Dagger component: setupActivityComponent does nothing, and
 * initData keeps the parent's dialog setup followed by setData.
 */
package com.cw.character.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

public abstract class BaseSimpleActivity extends BaseSupportActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
