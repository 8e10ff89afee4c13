/*
 * Supplies EmptyModel instances to Dagger. It keeps one Provider per constructor argument, and
 * get() pulls a fresh value from every provider and hands them to newInstance, so each get() call
 * builds a new model. create wraps the three providers in a factory, and newInstance builds the
 * model directly from ready values.
 */
package com.cw.character.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyModel_Factory implements Factory<EmptyModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public EmptyModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EmptyModel get() {
    // Providers are read in constructor order: repository manager, then Gson, then Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static EmptyModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new EmptyModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static EmptyModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new EmptyModel(repositoryManager, gson, application);
  }
}
