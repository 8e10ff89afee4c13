/*
 * Dagger members injector that sets the activity's TeacherPresenter through
 * BaseActivity_MembersInjector using the value the provider gives on each injectMembers call.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StuFileParActivity_MembersInjector implements MembersInjector<StuFileParActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public StuFileParActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StuFileParActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new StuFileParActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StuFileParActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
