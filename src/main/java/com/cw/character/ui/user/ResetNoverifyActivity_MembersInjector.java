/*
 * Supplies the presenter to a ResetNoverifyActivity. create wraps a Provider of CommonPresenter
 * rather than MainPresenter. Each injectMembers call takes one presenter from that provider and
 * passes it to BaseActivity_MembersInjector.injectMPresenter for the given instance.
 */
package com.cw.character.ui.user;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetNoverifyActivity_MembersInjector implements MembersInjector<ResetNoverifyActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public ResetNoverifyActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResetNoverifyActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new ResetNoverifyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResetNoverifyActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
