/*
 * Supplies ParentContract.View to Dagger by asking the held ParentModule for its view on each
 * get(). Unlike the model factory, it has no provider dependency.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.ParentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentModule_ProvideParentViewFactory implements Factory<ParentContract.View> {
    private final ParentModule module;

    public ParentModule_ProvideParentViewFactory(ParentModule module) {
        this.module = module;
    }

    @Override
    public ParentContract.View get() {
        return provideParentView(module);
    }

    public static ParentModule_ProvideParentViewFactory create(ParentModule module) {
        return new ParentModule_ProvideParentViewFactory(module);
    }

    /**
     * Throws NullPointerException with the given message if provideParentView returns null, so a
     * null view never reaches a caller.
     */
    public static ParentContract.View provideParentView(ParentModule instance) {
        return Preconditions.checkNotNull(instance.provideParentView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
