/*
 * Supplies TeacherActivity's presenter. Each injectMembers call takes a value from the provider
 * and passes it to the base activity's injector, which sets mPresenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherActivity_MembersInjector implements MembersInjector<TeacherActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public TeacherActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TeacherActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new TeacherActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TeacherActivity instance) {
    // get() is called on every injection, so the provider decides whether instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
