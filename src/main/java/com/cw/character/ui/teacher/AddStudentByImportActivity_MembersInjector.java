/*
 * Supplies AddStudentByImportActivity with its presenter. create wraps a Provider of
 * TeacherPresenter, and injectMembers asks that provider for a presenter on each call. It passes
 * the presenter to the shared base-activity injector, which stores it in mPresenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddStudentByImportActivity_MembersInjector
    implements MembersInjector<AddStudentByImportActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public AddStudentByImportActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddStudentByImportActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new AddStudentByImportActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(AddStudentByImportActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
