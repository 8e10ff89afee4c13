/*
 * Supplies ResetPhone2Activity with its presenter. The static create factory wraps a
 * CommonPresenter provider. Each injectMembers call takes one presenter from that provider and
 * passes it to the base activity injector, which stores it as the activity's mPresenter.
 */
package com.cw.character.ui.user;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPhone2Activity_MembersInjector implements MembersInjector<ResetPhone2Activity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public ResetPhone2Activity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResetPhone2Activity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new ResetPhone2Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResetPhone2Activity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
