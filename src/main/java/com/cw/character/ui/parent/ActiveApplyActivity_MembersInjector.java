/*
 * Sets the mPresenter field of an ActiveApplyActivity through the base activity's injector, using
 * a ParentPresenter provider. Each injectMembers call takes an instance from the provider, so
 * whether that instance is shared depends on the provider's scope.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveApplyActivity_MembersInjector implements MembersInjector<ActiveApplyActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public ActiveApplyActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ActiveApplyActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new ActiveApplyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActiveApplyActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
