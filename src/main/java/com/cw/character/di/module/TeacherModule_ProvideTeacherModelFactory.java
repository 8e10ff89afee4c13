/*
 * Supplies TeacherContract.Model to Dagger: each get() takes a TeacherModel from modelProvider and
 * passes it through TeacherModule's provideTeacherModel. The module and provider are fixed once,
 * by create or the constructor, and every lookup goes through them again.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.model.TeacherModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TeacherModule_ProvideTeacherModelFactory implements Factory<TeacherContract.Model> {
    private final TeacherModule module;
    private final Provider<TeacherModel> modelProvider;

    public TeacherModule_ProvideTeacherModelFactory(TeacherModule module, Provider<TeacherModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public TeacherContract.Model get() {
        return provideTeacherModel(module, modelProvider.get());
    }

    public static TeacherModule_ProvideTeacherModelFactory create(TeacherModule module, Provider<TeacherModel> modelProvider) {
        return new TeacherModule_ProvideTeacherModelFactory(module, modelProvider);
    }

    /**
     * Used by get(); Preconditions.checkNotNull throws NullPointerException with this message if
     * provideTeacherModel returns null, instead of passing a null model on.
     */
    public static TeacherContract.Model provideTeacherModel(TeacherModule instance, TeacherModel model) {
        return Preconditions.checkNotNull(instance.provideTeacherModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
