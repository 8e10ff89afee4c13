/*
 * Supplies the activity's presenter at injection time. injectMembers takes a TeacherPresenter from
 * the stored provider and hands it to the base activity's presenter setter, asking the provider
 * again on each call. create is a static factory that wraps the given provider.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetGroupNameActivity_MembersInjector implements MembersInjector<SetGroupNameActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public SetGroupNameActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SetGroupNameActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new SetGroupNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SetGroupNameActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
