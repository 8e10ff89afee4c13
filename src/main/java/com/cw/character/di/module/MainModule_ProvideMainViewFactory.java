/*
 * Supplies MainContract.View to Dagger by calling the held MainModule's provideMainView each time
 * get() runs. Only the module is needed, with no provider.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideMainViewFactory implements Factory<MainContract.View> {
    private final MainModule module;

    public MainModule_ProvideMainViewFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public MainContract.View get() {
        return provideMainView(module);
    }

    public static MainModule_ProvideMainViewFactory create(MainModule module) {
        return new MainModule_ProvideMainViewFactory(module);
    }

    /**
     * A null from provideMainView makes checkNotNull throw NullPointerException with this message,
     * so no null view is ever handed out.
     */
    public static MainContract.View provideMainView(MainModule instance) {
        return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
