/*
 * Fills the presenter field of Acco2Fragment for Dagger. create wraps a provider, and
 * injectMembers asks that provider for a ParentPresenter and passes it to the shared base-fragment
 * injector.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Acco2Fragment_MembersInjector implements MembersInjector<Acco2Fragment> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public Acco2Fragment_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Acco2Fragment> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new Acco2Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Acco2Fragment instance) {
    // The provider is called once per injection, so each injected fragment receives whatever
    // instance the provider's scope yields.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
