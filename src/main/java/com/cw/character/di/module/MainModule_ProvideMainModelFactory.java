/*
 * Supplies MainContract.Model to Dagger: each get() fetches a MainModel from modelProvider and
 * hands it to MainModule's provideMainModel. The module and provider are captured once, by create
 * or the constructor, and each lookup goes through them again.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.model.MainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainModelFactory implements Factory<MainContract.Model> {
    private final MainModule module;
    private final Provider<MainModel> modelProvider;

    public MainModule_ProvideMainModelFactory(MainModule module, Provider<MainModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public MainContract.Model get() {
        return provideMainModel(module, modelProvider.get());
    }

    public static MainModule_ProvideMainModelFactory create(MainModule module, Provider<MainModel> modelProvider) {
        return new MainModule_ProvideMainModelFactory(module, modelProvider);
    }

    /**
     * Shared by get(); Preconditions.checkNotNull throws NullPointerException with this message if
     * provideMainModel yields null.
     */
    public static MainContract.Model provideMainModel(MainModule instance, MainModel model) {
        return Preconditions.checkNotNull(instance.provideMainModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
