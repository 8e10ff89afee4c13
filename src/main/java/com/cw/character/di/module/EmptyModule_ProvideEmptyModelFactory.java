/*
 * Supplies EmptyContract.Model to Dagger: get() pulls an EmptyModel from modelProvider and lets
 * EmptyModule's provideEmptyModel turn it into the contract model. Both dependencies are fixed
 * when create or the constructor runs, and each get() repeats the lookup through them.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.EmptyContract;
import com.cw.character.mvp.model.EmptyModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmptyModule_ProvideEmptyModelFactory implements Factory<EmptyContract.Model> {
    private final EmptyModule module;
    private final Provider<EmptyModel> modelProvider;

    public EmptyModule_ProvideEmptyModelFactory(EmptyModule module, Provider<EmptyModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public EmptyContract.Model get() {
        return provideEmptyModel(module, modelProvider.get());
    }

    public static EmptyModule_ProvideEmptyModelFactory create(EmptyModule module, Provider<EmptyModel> modelProvider) {
        return new EmptyModule_ProvideEmptyModelFactory(module, modelProvider);
    }

    /**
     * Called by get(); if provideEmptyModel returns null, Preconditions.checkNotNull throws
     * NullPointerException with this message instead of returning it.
     */
    public static EmptyContract.Model provideEmptyModel(EmptyModule instance, EmptyModel model) {
        return Preconditions.checkNotNull(instance.provideEmptyModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
