/*
 * Supplies EmptyContract.View to Dagger by calling the held EmptyModule's provideEmptyView on each
 * get(). No provider is needed, because the view comes from the module alone.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.EmptyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmptyModule_ProvideEmptyViewFactory implements Factory<EmptyContract.View> {
    private final EmptyModule module;

    public EmptyModule_ProvideEmptyViewFactory(EmptyModule module) {
        this.module = module;
    }

    @Override
    public EmptyContract.View get() {
        return provideEmptyView(module);
    }

    public static EmptyModule_ProvideEmptyViewFactory create(EmptyModule module) {
        return new EmptyModule_ProvideEmptyViewFactory(module);
    }

    /**
     * A null from provideEmptyView makes checkNotNull throw NullPointerException with this
     * message, so a null view is never returned.
     */
    public static EmptyContract.View provideEmptyView(EmptyModule instance) {
        return Preconditions.checkNotNull(instance.provideEmptyView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
