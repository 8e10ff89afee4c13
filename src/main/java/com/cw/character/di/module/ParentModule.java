/*
 * Hands a component the ParentContract view given to the constructor, and exposes ParentModel as
 * the contract's Model type for building the matching presenter.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.model.ParentModel;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ParentModule {
    private final ParentContract.View view;

    public ParentModule(ParentContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ParentContract.View provideParentView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ParentContract.Model provideParentModel(ParentModel model) {
        return model;
    }
}
