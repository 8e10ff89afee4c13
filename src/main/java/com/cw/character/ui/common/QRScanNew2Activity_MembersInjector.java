/*
 * Dagger members injector that sets a QRScanNew2Activity's presenter field to a CommonPresenter
 * taken from the given provider, through the base activity injector.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRScanNew2Activity_MembersInjector implements MembersInjector<QRScanNew2Activity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public QRScanNew2Activity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QRScanNew2Activity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new QRScanNew2Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QRScanNew2Activity instance) {
    // One presenter is taken from the provider per injection; whether it is a new instance depends
    // on the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
