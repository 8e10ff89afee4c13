/*
 * Supplies AddStudentActivity with its presenter. create wraps a Provider of TeacherPresenter, and
 * injectMembers asks that provider for a presenter on each call. It hands the presenter to the
 * shared base-activity injector, which stores it in mPresenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddStudentActivity_MembersInjector implements MembersInjector<AddStudentActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public AddStudentActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddStudentActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new AddStudentActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(AddStudentActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
