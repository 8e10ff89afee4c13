/*
 * Hands a component the CommonContract view given to the constructor, and exposes CommonModel as
 * the contract's Model type for building the matching presenter.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.model.CommonModel;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CommonModule {
    private final CommonContract.View view;

    public CommonModule(CommonContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CommonContract.View provideCommonView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    CommonContract.Model provideCommonModel(CommonModel model) {
        return model;
    }
}
