/*
 * Gives a StudentEditActivity its presenter by taking a TeacherPresenter from the provider on each
 * injectMembers call and passing it to the base activity injector. That injector sets the
 * mPresenter field used for the update and delete requests.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentEditActivity_MembersInjector implements MembersInjector<StudentEditActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public StudentEditActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StudentEditActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new StudentEditActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StudentEditActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
