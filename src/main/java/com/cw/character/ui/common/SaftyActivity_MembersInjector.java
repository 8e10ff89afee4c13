/*
 * Dagger members injector that sets a SaftyActivity's presenter field to a CommonPresenter taken
 * from the given provider, through the base activity injector.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaftyActivity_MembersInjector implements MembersInjector<SaftyActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public SaftyActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SaftyActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new SaftyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SaftyActivity instance) {
    // One presenter is taken from the provider per injection; whether it is new depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
