/*
 * Dagger members injector for AccompanyFragment: it holds a ParentPresenter provider and, in
 * injectMembers, takes a presenter from it and sets it on the fragment through the base fragment's
 * mPresenter injection helper.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccompanyFragment_MembersInjector implements MembersInjector<AccompanyFragment> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public AccompanyFragment_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccompanyFragment> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new AccompanyFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccompanyFragment instance) {
    // Each injection calls get() once, so sharing of presenters follows the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
