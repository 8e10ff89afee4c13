/*
 * Hands a component the MainContract view given to the constructor, and exposes MainModel as the
 * contract's Model type for building the matching presenter.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.model.MainModel;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {
    private final MainContract.View view;

    public MainModule(MainContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MainContract.View provideMainView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    MainContract.Model provideMainModel(MainModel model) {
        return model;
    }
}
