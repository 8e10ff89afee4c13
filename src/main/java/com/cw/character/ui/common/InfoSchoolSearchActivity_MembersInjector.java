/*
 * Fills the presenter field of the school search screen. Each injectMembers call takes one
 * presenter from the stored provider and passes it to the base activity's injection helper, so the
 * provider's scope decides whether calls get a fresh instance or a shared one.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class InfoSchoolSearchActivity_MembersInjector implements MembersInjector<InfoSchoolSearchActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public InfoSchoolSearchActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoSchoolSearchActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new InfoSchoolSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoSchoolSearchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
