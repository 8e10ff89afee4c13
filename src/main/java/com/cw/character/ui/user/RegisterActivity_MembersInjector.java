/*
 * Supplies the presenter to a RegisterActivity. create wraps a Provider of MainPresenter. Each
 * injectMembers call takes one presenter from that provider and hands it to
 * BaseActivity_MembersInjector.injectMPresenter for the given instance.
 */
package com.cw.character.ui.user;

import com.cw.character.mvp.presenter.MainPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public RegisterActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new RegisterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
