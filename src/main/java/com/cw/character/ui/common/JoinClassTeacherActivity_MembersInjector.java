/*
 * Fills the presenter field of the teacher join-class screen. Each injectMembers call takes one
 * presenter from the stored provider and passes it to the base activity's injection helper, so the
 * provider's scope decides whether calls share an instance.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class JoinClassTeacherActivity_MembersInjector implements MembersInjector<JoinClassTeacherActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public JoinClassTeacherActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<JoinClassTeacherActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new JoinClassTeacherActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(JoinClassTeacherActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
