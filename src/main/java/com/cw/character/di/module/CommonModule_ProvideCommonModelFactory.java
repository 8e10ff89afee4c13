/*
 * Supplies CommonContract.Model to Dagger: each get() takes a CommonModel from modelProvider and
 * passes it to the held CommonModule's provideCommonModel. The module and provider are stored
 * once, through create or the constructor, and every later lookup reuses them.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.model.CommonModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideCommonModelFactory implements Factory<CommonContract.Model> {
    private final CommonModule module;
    private final Provider<CommonModel> modelProvider;

    public CommonModule_ProvideCommonModelFactory(CommonModule module, Provider<CommonModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CommonContract.Model get() {
        return provideCommonModel(module, modelProvider.get());
    }

    public static CommonModule_ProvideCommonModelFactory create(CommonModule module, Provider<CommonModel> modelProvider) {
        return new CommonModule_ProvideCommonModelFactory(module, modelProvider);
    }

    /**
     * Static step shared by get(): Preconditions.checkNotNull throws NullPointerException with
     * this message if provideCommonModel returns null, so callers never get a null model.
     */
    public static CommonContract.Model provideCommonModel(CommonModule instance, CommonModel model) {
        return Preconditions.checkNotNull(instance.provideCommonModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
