package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Puts a ParentPresenter into Acco2NewFragment through the base fragment's presenter injection.
 */
public final class Acco2NewFragment_MembersInjector implements MembersInjector<Acco2NewFragment> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public Acco2NewFragment_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Acco2NewFragment> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new Acco2NewFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Acco2NewFragment instance) {
    // The provider is asked again on every call, so each instance gets whatever it yields at that
    // moment.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
