/*
 * Dagger factory for ParentPresenter. create keeps three providers: model, root view and
 * RxErrorHandler. Every get call resolves each provider once and passes the results to
 * newInstance, which calls the three-argument ParentPresenter constructor, so each call yields a
 * separate presenter unless an outer scope caches it.
 */
package com.cw.character.mvp.presenter;

import com.cw.character.mvp.contract.ParentContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ParentPresenter_Factory implements Factory<ParentPresenter> {
  private final Provider<ParentContract.Model> modelProvider;

  private final Provider<ParentContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  public ParentPresenter_Factory(
      Provider<ParentContract.Model> modelProvider,
      Provider<ParentContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ParentPresenter get() {
    // Provider lookups happen on each get call, not once at creation.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get());
  }

  public static ParentPresenter_Factory create(
      Provider<ParentContract.Model> modelProvider,
      Provider<ParentContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new ParentPresenter_Factory(modelProvider, rootViewProvider, handlerProvider);
  }

  /**
   * Static entry for building a ParentPresenter from an existing model, view and handler.
   */
  public static ParentPresenter newInstance(ParentContract.Model model,
      ParentContract.View rootView, RxErrorHandler handler) {
    return new ParentPresenter(model, rootView, handler);
  }
}
