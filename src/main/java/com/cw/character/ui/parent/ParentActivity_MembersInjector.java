/*
 * Injects ParentActivity's presenter. It keeps a Provider of ParentPresenter, and on each
 * injectMembers call it takes an instance from the provider. It then passes that instance to the
 * base activity injector, which sets the activity's mPresenter.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentActivity_MembersInjector implements MembersInjector<ParentActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public ParentActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ParentActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new ParentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ParentActivity instance) {
    // get() runs on every injection, so sharing depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
