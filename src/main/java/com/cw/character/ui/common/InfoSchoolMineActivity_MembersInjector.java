/*
 * Supplies InfoSchoolMineActivity's presenter when the dependency injection component injects the
 * activity.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InfoSchoolMineActivity_MembersInjector implements MembersInjector<InfoSchoolMineActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public InfoSchoolMineActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoSchoolMineActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new InfoSchoolMineActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoSchoolMineActivity instance) {
    // Each call asks the provider for a presenter and sets it as the activity's mPresenter through
    // the base-activity injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
