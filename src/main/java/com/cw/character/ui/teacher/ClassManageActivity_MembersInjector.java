/*
 * Supplies ClassManageActivity with its TeacherPresenter. create wraps a provider, and each
 * injectMembers call takes a presenter from that provider and passes it to the base activity's
 * presenter injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassManageActivity_MembersInjector implements MembersInjector<ClassManageActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassManageActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassManageActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassManageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassManageActivity instance) {
    // Each call asks the provider again; whether that yields a new presenter depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
