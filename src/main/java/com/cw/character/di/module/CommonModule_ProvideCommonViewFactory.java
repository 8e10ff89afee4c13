/*
 * Supplies CommonContract.View to Dagger by asking the held CommonModule for its view on every
 * get(). Unlike the model factory, it needs no other dependency.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.CommonContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideCommonViewFactory implements Factory<CommonContract.View> {
    private final CommonModule module;

    public CommonModule_ProvideCommonViewFactory(CommonModule module) {
        this.module = module;
    }

    @Override
    public CommonContract.View get() {
        return provideCommonView(module);
    }

    public static CommonModule_ProvideCommonViewFactory create(CommonModule module) {
        return new CommonModule_ProvideCommonViewFactory(module);
    }

    /**
     * Throws NullPointerException with the given message when provideCommonView returns null, so a
     * null view never reaches a caller.
     */
    public static CommonContract.View provideCommonView(CommonModule instance) {
        return Preconditions.checkNotNull(instance.provideCommonView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
