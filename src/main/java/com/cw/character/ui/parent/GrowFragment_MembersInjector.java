/*
 * Injects GrowFragment's presenter. It keeps a Provider of ParentPresenter, and on each
 * injectMembers call it takes an instance from the provider. It then passes that instance to the
 * base fragment injector, which sets the fragment's mPresenter.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GrowFragment_MembersInjector implements MembersInjector<GrowFragment> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public GrowFragment_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GrowFragment> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new GrowFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GrowFragment instance) {
    // get() runs on every injection, so sharing depends on the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
