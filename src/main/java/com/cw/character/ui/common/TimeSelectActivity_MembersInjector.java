/*
 * Dagger members injector for TimeSelectActivity. It keeps the EmptyPresenter provider given at
 * construction, and injectMembers asks that provider for a presenter and passes it to
 * BaseActivity_MembersInjector.injectMPresenter for the given activity.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.EmptyPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeSelectActivity_MembersInjector implements MembersInjector<TimeSelectActivity> {
  private final Provider<EmptyPresenter> mPresenterProvider;

  public TimeSelectActivity_MembersInjector(Provider<EmptyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TimeSelectActivity> create(
      Provider<EmptyPresenter> mPresenterProvider) {
    return new TimeSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TimeSelectActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
