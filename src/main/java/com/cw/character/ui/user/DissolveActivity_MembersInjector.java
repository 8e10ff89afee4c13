/*
 * Sets DissolveActivity's presenter field: injectMembers takes one MainPresenter from the provider
 * and passes it to the base activity injector, which assigns mPresenter.
 */
package com.cw.character.ui.user;

import com.cw.character.mvp.presenter.MainPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DissolveActivity_MembersInjector implements MembersInjector<DissolveActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public DissolveActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DissolveActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new DissolveActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DissolveActivity instance) {
    // The provider is asked once per injectMembers call, so each activity instance injected gets
    // whatever that call returns.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
