/*
 * Supplies ClassManageParentListActivity with its TeacherPresenter. create wraps a provider, and
 * each injectMembers call takes a presenter from it and hands it to the base activity's presenter
 * injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassManageParentListActivity_MembersInjector
    implements MembersInjector<ClassManageParentListActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassManageParentListActivity_MembersInjector(
      Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassManageParentListActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassManageParentListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassManageParentListActivity instance) {
    // Each call asks the provider again; whether that yields a new presenter depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
