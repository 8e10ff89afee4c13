/*
 * Supplies the presenter to a ResetActivity. create wraps a Provider of MainPresenter. Each
 * injectMembers call takes one presenter from that provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter for the given instance.
 */
package com.cw.character.ui.user;

import com.cw.character.mvp.presenter.MainPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetActivity_MembersInjector implements MembersInjector<ResetActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public ResetActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResetActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new ResetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResetActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
