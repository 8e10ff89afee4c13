/*
 * Supplies ResetPhoneActivity with its presenter. The static create factory wraps a
 * CommonPresenter provider. Each injectMembers call takes one presenter from that provider and
 * passes it to the base activity injector, which stores it as the activity's mPresenter.
 */
package com.cw.character.ui.user;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPhoneActivity_MembersInjector implements MembersInjector<ResetPhoneActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public ResetPhoneActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResetPhoneActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new ResetPhoneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResetPhoneActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
