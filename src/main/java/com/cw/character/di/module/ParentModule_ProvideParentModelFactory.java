/*
 * Supplies ParentContract.Model to Dagger: get() obtains a ParentModel from modelProvider and
 * passes it to ParentModule's provideParentModel. Both dependencies are stored once, through
 * create or the constructor, and every later get() reuses them for the lookup.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.model.ParentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParentModule_ProvideParentModelFactory implements Factory<ParentContract.Model> {
    private final ParentModule module;
    private final Provider<ParentModel> modelProvider;

    public ParentModule_ProvideParentModelFactory(ParentModule module, Provider<ParentModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ParentContract.Model get() {
        return provideParentModel(module, modelProvider.get());
    }

    public static ParentModule_ProvideParentModelFactory create(ParentModule module, Provider<ParentModel> modelProvider) {
        return new ParentModule_ProvideParentModelFactory(module, modelProvider);
    }

    /**
     * Static step used by get(); Preconditions.checkNotNull throws NullPointerException with this
     * message when provideParentModel returns null.
     */
    public static ParentContract.Model provideParentModel(ParentModule instance, ParentModel model) {
        return Preconditions.checkNotNull(instance.provideParentModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
