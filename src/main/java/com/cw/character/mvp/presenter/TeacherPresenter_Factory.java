/*
 * Dagger factory for TeacherPresenter. create stores providers for the model, the root view and an
 * RxErrorHandler. Each get call resolves each provider again and passes the values, in constructor
 * order, to newInstance, which builds a new TeacherPresenter; sharing of instances depends on the
 * providers' own scopes.
 */
package com.cw.character.mvp.presenter;

import com.cw.character.mvp.contract.TeacherContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TeacherPresenter_Factory implements Factory<TeacherPresenter> {
  private final Provider<TeacherContract.Model> modelProvider;

  private final Provider<TeacherContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  public TeacherPresenter_Factory(
      Provider<TeacherContract.Model> modelProvider,
      Provider<TeacherContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public TeacherPresenter get() {
    // Nothing is cached here, so two get calls give two presenters unless the component wraps this
    // factory in a scope.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get());
  }

  public static TeacherPresenter_Factory create(
      Provider<TeacherContract.Model> modelProvider,
      Provider<TeacherContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new TeacherPresenter_Factory(modelProvider, rootViewProvider, handlerProvider);
  }

  /**
   * Lets a caller holding a resolved model, view and handler construct the presenter without
   * providers.
   */
  public static TeacherPresenter newInstance(TeacherContract.Model model,
      TeacherContract.View rootView, RxErrorHandler handler) {
    return new TeacherPresenter(model, rootView, handler);
  }
}
