/*
 * Supplies the view given to the constructor and binds TeacherModel to TeacherContract.Model.
 * DaggerTeacherComponent wraps both provisions in DoubleCheck, matching their ActivityScope
 * annotation, so each component caches one of each.
 */
package com.cw.character.di.module;

import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.model.TeacherModel;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class TeacherModule {
    private final TeacherContract.View view;

    public TeacherModule(TeacherContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    TeacherContract.View provideTeacherView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    TeacherContract.Model provideTeacherModel(TeacherModel model) {
        return model;
    }
}
