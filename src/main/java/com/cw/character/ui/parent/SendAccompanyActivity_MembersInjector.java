/*
 * Supplies SendAccompanyActivity with its presenter. create wraps a ParentPresenter provider, and
 * each injectMembers call takes one presenter from that provider's get() and passes it to the base
 * activity's presenter injection, which fills the activity's mPresenter.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendAccompanyActivity_MembersInjector implements MembersInjector<SendAccompanyActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public SendAccompanyActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SendAccompanyActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new SendAccompanyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SendAccompanyActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
