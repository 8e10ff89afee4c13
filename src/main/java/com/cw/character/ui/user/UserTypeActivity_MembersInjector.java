/*
 * Supplies UserTypeActivity with its presenter. The static create factory wraps a MainPresenter
 * provider. Each injectMembers call takes one presenter from that provider and passes it to the
 * base activity injector, which stores it as the activity's mPresenter.
 */
package com.cw.character.ui.user;

import com.cw.character.mvp.presenter.MainPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserTypeActivity_MembersInjector implements MembersInjector<UserTypeActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public UserTypeActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserTypeActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new UserTypeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserTypeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
