/*
 * Dagger members injector for SendNoticeActivity: it holds a TeacherPresenter provider and, on
 * injectMembers, takes a presenter from it and sets it through the base activity's presenter
 * injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendNoticeActivity_MembersInjector implements MembersInjector<SendNoticeActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public SendNoticeActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SendNoticeActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new SendNoticeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SendNoticeActivity instance) {
    // Each call asks the provider for a presenter; whether that is a new instance depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
