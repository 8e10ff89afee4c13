/*
 * Supplies TeacherContract.View to Dagger by calling the held TeacherModule's provideTeacherView
 * on every get(). The view comes from the module alone, so no provider is kept.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.TeacherContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeacherModule_ProvideTeacherViewFactory implements Factory<TeacherContract.View> {
    private final TeacherModule module;

    public TeacherModule_ProvideTeacherViewFactory(TeacherModule module) {
        this.module = module;
    }

    @Override
    public TeacherContract.View get() {
        return provideTeacherView(module);
    }

    public static TeacherModule_ProvideTeacherViewFactory create(TeacherModule module) {
        return new TeacherModule_ProvideTeacherViewFactory(module);
    }

    /**
     * A null from provideTeacherView makes checkNotNull throw NullPointerException with this
     * message, so callers never receive a null view.
     */
    public static TeacherContract.View provideTeacherView(TeacherModule instance) {
        return Preconditions.checkNotNull(instance.provideTeacherView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
