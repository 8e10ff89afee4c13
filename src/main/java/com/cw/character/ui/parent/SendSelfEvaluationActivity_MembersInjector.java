/*
 * Dagger members injector that sets the activity's presenter through BaseActivity_MembersInjector
 * using the value the provider gives on each injectMembers call.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendSelfEvaluationActivity_MembersInjector implements MembersInjector<SendSelfEvaluationActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public SendSelfEvaluationActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SendSelfEvaluationActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new SendSelfEvaluationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SendSelfEvaluationActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
