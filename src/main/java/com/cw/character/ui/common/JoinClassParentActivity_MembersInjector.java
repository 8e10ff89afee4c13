/*
 * Fills the presenter field of the parent join-class screen. Each injectMembers call takes one
 * presenter from the stored provider and passes it to the base activity's injection helper, so the
 * provider's scope decides whether calls get a fresh or a shared instance.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class JoinClassParentActivity_MembersInjector implements MembersInjector<JoinClassParentActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public JoinClassParentActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<JoinClassParentActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new JoinClassParentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(JoinClassParentActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
