/*
 * Injects a TeacherPresenter from the given provider into the activity's presenter field by
 * delegating to the base activity's member injector each time injectMembers is called.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectStudentByGroupActivity_MembersInjector implements MembersInjector<SelectStudentByGroupActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public SelectStudentByGroupActivity_MembersInjector(
      Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectStudentByGroupActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new SelectStudentByGroupActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectStudentByGroupActivity instance) {
    // Injection is done through the base activity's injector; this activity declares no injected
    // fields of its own here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
