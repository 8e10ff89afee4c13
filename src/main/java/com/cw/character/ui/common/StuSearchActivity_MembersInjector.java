/*
 * Dagger members injector for StuSearchActivity. It holds a Provider of TeacherPresenter, and each
 * injectMembers call takes one presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which sets the activity's presenter.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StuSearchActivity_MembersInjector implements MembersInjector<StuSearchActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public StuSearchActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StuSearchActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new StuSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StuSearchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
