/*
 * Supplies InfoSchoolCodeActivity's presenter when the dependency injection component injects the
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
public final class InfoSchoolCodeActivity_MembersInjector implements MembersInjector<InfoSchoolCodeActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public InfoSchoolCodeActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoSchoolCodeActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new InfoSchoolCodeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoSchoolCodeActivity instance) {
    // Each call asks the provider for a presenter and sets it as the activity's mPresenter through
    // the base-activity injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
