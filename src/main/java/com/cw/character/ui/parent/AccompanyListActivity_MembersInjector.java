/*
 * Dagger members injector for AccompanyListActivity. create wraps a ParentPresenter provider, and
 * each injectMembers call takes a presenter from that provider and passes it to the base
 * activity's injector, which sets the activity's mPresenter.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccompanyListActivity_MembersInjector implements MembersInjector<AccompanyListActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public AccompanyListActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccompanyListActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new AccompanyListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccompanyListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
