/*
 * Dagger members injector that sets a QRScanActivity's presenter field to a CommonPresenter taken
 * from the given provider, through the base activity injector.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRScanActivity_MembersInjector implements MembersInjector<QRScanActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public QRScanActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QRScanActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new QRScanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QRScanActivity instance) {
    // One presenter is taken from the provider per injection; whether it is a fresh instance
    // depends on the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
