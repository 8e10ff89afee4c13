/*
 * Dagger members injector for the transfer-list activity; it keeps a presenter provider and fills
 * the activity's presenter when injectMembers runs.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassManageTeacherTransListActivity_MembersInjector implements MembersInjector<ClassManageTeacherTransListActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassManageTeacherTransListActivity_MembersInjector(
      Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassManageTeacherTransListActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    // Static factory that builds an injector around the given provider.
    return new ClassManageTeacherTransListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassManageTeacherTransListActivity instance) {
    // Pulls a presenter from the provider and lets the base activity's injector assign it to the
    // instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
