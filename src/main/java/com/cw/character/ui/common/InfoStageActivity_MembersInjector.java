/*
 * Fills the presenter field of the stage and subject screen. Each injectMembers call takes one
 * presenter from the stored provider and passes it to the base activity's injection helper, so the
 * provider decides whether each call gets a new instance.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class InfoStageActivity_MembersInjector implements MembersInjector<InfoStageActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public InfoStageActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoStageActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new InfoStageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoStageActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
