/*
 * Dagger members injector for QrcodeActivity: it keeps a TeacherPresenter provider and, on each
 * injection, gets one presenter and places it in the activity through the base activity injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QrcodeActivity_MembersInjector implements MembersInjector<QrcodeActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public QrcodeActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QrcodeActivity> create(Provider<TeacherPresenter> mPresenterProvider) {
    return new QrcodeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QrcodeActivity instance) {
    // One provider call per injection; the provider's scope decides whether presenters are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
