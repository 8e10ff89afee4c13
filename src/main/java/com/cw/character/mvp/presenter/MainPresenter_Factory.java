/*
 * Dagger factory that creates MainPresenter. The static create captures providers for the model,
 * view and RxErrorHandler. Each get call reads all three providers and builds a new presenter via
 * newInstance, so whether instances are reused is decided by the providers' scopes and any scope
 * applied around this factory.
 */
package com.cw.character.mvp.presenter;

import com.cw.character.mvp.contract.MainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainContract.Model> modelProvider;

  private final Provider<MainContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  public MainPresenter_Factory(
      Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MainPresenter get() {
    // The order model, view, handler follows the MainPresenter constructor parameters.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get());
  }

  public static MainPresenter_Factory create(
      Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new MainPresenter_Factory(modelProvider, rootViewProvider, handlerProvider);
  }

  /**
   * Builds a presenter directly from values the caller already resolved, skipping the providers.
   */
  public static MainPresenter newInstance(MainContract.Model model, MainContract.View rootView,
      RxErrorHandler handler) {
    return new MainPresenter(model, rootView, handler);
  }
}
