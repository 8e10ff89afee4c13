/*
 * Dagger members injector for SearchClassActivity. It holds a Provider of CommonPresenter. On each
 * injectMembers call it takes one presenter from that provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which stores it as the activity's presenter.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchClassActivity_MembersInjector implements MembersInjector<SearchClassActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public SearchClassActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchClassActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new SearchClassActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchClassActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
