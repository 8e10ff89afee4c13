/*
 * Dagger factory for EmptyPresenter. create stores the model, view and RxErrorHandler providers.
 * Each get pulls one value from each provider and builds a new presenter through newInstance, so
 * instance sharing depends on how the providers and any wrapping scope are configured.
 */
package com.cw.character.mvp.presenter;

import com.cw.character.mvp.contract.EmptyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EmptyPresenter_Factory implements Factory<EmptyPresenter> {
  private final Provider<EmptyContract.Model> modelProvider;

  private final Provider<EmptyContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  public EmptyPresenter_Factory(
      Provider<EmptyContract.Model> modelProvider,
      Provider<EmptyContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public EmptyPresenter get() {
    // Arguments are fetched in model, view, handler order to match the presenter constructor.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get());
  }

  public static EmptyPresenter_Factory create(
      Provider<EmptyContract.Model> modelProvider,
      Provider<EmptyContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new EmptyPresenter_Factory(modelProvider, rootViewProvider, handlerProvider);
  }

  /**
   * Direct construction path for callers that already hold a model, view and handler.
   */
  public static EmptyPresenter newInstance(EmptyContract.Model model, EmptyContract.View rootView,
      RxErrorHandler handler) {
    return new EmptyPresenter(model, rootView, handler);
  }
}
