/*
 * Dagger members injector for AccompanyNewFragment. create keeps a ParentPresenter provider, and
 * injectMembers pulls a presenter from it and passes it to the base fragment's injector, which
 * assigns the fragment's mPresenter.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccompanyNewFragment_MembersInjector implements MembersInjector<AccompanyNewFragment> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public AccompanyNewFragment_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccompanyNewFragment> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new AccompanyNewFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccompanyNewFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
