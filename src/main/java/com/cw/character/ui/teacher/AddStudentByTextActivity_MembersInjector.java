/*
 * Sets the TeacherPresenter field of AddStudentByTextActivity through the base activity's
 * injector, pulling a presenter from the provider on every injectMembers call.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddStudentByTextActivity_MembersInjector implements MembersInjector<AddStudentByTextActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public AddStudentByTextActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Factory that wraps the provider; nothing is fetched from it until injectMembers runs.
   */
  public static MembersInjector<AddStudentByTextActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new AddStudentByTextActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddStudentByTextActivity instance) {
    // Each call asks the provider for a presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
