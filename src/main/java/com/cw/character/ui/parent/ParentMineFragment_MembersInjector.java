/*
 * Injects ParentMineFragment's presenter. It keeps a Provider of ParentPresenter, and on each
 * injectMembers call it takes an instance from the provider. It then passes that instance to the
 * base fragment injector, which sets the fragment's mPresenter.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentMineFragment_MembersInjector implements MembersInjector<ParentMineFragment> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public ParentMineFragment_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ParentMineFragment> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new ParentMineFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ParentMineFragment instance) {
    // get() runs on every injection, so sharing depends on the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
