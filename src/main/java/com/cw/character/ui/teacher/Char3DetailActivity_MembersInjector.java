/*
 * Dagger members injector for Char3DetailActivity. Each injectMembers call takes a
 * TeacherPresenter from the provider and stores it as mPresenter through the base activity's
 * injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Char3DetailActivity_MembersInjector implements MembersInjector<Char3DetailActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public Char3DetailActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Char3DetailActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new Char3DetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Char3DetailActivity instance) {
    // get() is called on each injection, so whether presenters are shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
