/*
 * Dagger members injector for the teacher-list activity: it holds a presenter provider and, on
 * injectMembers, sets the activity's presenter from it.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassManageTeacherListActivity_MembersInjector implements MembersInjector<ClassManageTeacherListActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassManageTeacherListActivity_MembersInjector(
      Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassManageTeacherListActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    // Static factory that wraps the provider in a new injector.
    return new ClassManageTeacherListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassManageTeacherListActivity instance) {
    // Takes a presenter from the provider and hands it to the base activity's injector, which
    // assigns it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
