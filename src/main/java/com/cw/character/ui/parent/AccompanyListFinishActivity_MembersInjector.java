/*
 * Dagger members injector for AccompanyListFinishActivity. create stores a ParentPresenter
 * provider, and each injectMembers call gets a presenter from that provider and passes it to the
 * base activity's injector so it lands in mPresenter.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccompanyListFinishActivity_MembersInjector implements MembersInjector<AccompanyListFinishActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public AccompanyListFinishActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccompanyListFinishActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new AccompanyListFinishActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccompanyListFinishActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
