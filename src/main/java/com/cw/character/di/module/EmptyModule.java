/*
 * Hands a component the EmptyContract view given to the constructor, and exposes EmptyModel as the
 * contract's Model type for building the matching presenter.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.EmptyContract;
import com.cw.character.mvp.model.EmptyModel;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class EmptyModule {
    private final EmptyContract.View view;

    public EmptyModule(EmptyContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    EmptyContract.View provideEmptyView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    EmptyContract.Model provideEmptyModel(EmptyModel model) {
        return model;
    }
}
