/*
 * Supplies LoginActivity's presenter for Dagger: injectMembers gets a MainPresenter from the
 * provider and passes it to the base activity's injector, which sets mPresenter. The component
 * built in setupActivityComponent runs this when inject is called on the activity.
 */
package com.cw.character.ui.user;

import com.cw.character.mvp.presenter.MainPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link LoginActivity}.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
