/*
 * Dagger factory that supplies CommonPresenter instances from three providers: a model, a root
 * view and an RxErrorHandler. The static create wraps the providers once. Each get call then asks
 * every provider for a fresh value and passes them to newInstance in model, view, handler order.
 * So each get yields a new presenter unless a scope around this factory caches it.
 */
package com.cw.character.mvp.presenter;

import com.cw.character.mvp.contract.CommonContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CommonPresenter_Factory implements Factory<CommonPresenter> {
  private final Provider<CommonContract.Model> modelProvider;

  private final Provider<CommonContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  public CommonPresenter_Factory(
      Provider<CommonContract.Model> modelProvider,
      Provider<CommonContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CommonPresenter get() {
    // The providers are read in field order on every call, and their own scoping decides whether
    // presenters share a model, view or handler.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get());
  }

  public static CommonPresenter_Factory create(
      Provider<CommonContract.Model> modelProvider,
      Provider<CommonContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new CommonPresenter_Factory(modelProvider, rootViewProvider, handlerProvider);
  }

  /**
   * Lets callers build the presenter directly from ready values, without going through providers.
   */
  public static CommonPresenter newInstance(CommonContract.Model model, CommonContract.View rootView,
      RxErrorHandler handler) {
    return new CommonPresenter(model, rootView, handler);
  }
}
