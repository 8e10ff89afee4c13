/*
 * Sets BindActivity's presenter field: each injectMembers call pulls one MainPresenter from the
 * provider and hands it to the base activity injector, which assigns mPresenter.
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
public final class BindActivity_MembersInjector implements MembersInjector<BindActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public BindActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new BindActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindActivity instance) {
    // Calls get() once per injection; reuse of an instance depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
