/*
 * Dagger members injector for AccompanyDetailActivity: it keeps a ParentPresenter provider and,
 * each time injectMembers runs, takes a presenter from it and hands it to the base activity's
 * mPresenter injection helper.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccompanyDetailActivity_MembersInjector implements MembersInjector<AccompanyDetailActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public AccompanyDetailActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccompanyDetailActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new AccompanyDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccompanyDetailActivity instance) {
    // get() is called once per injection, so whether screens share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
