/*
 * Creates ParentModel instances for Dagger from three providers, one each for the repository
 * manager, Gson and Application. Every get() pulls a value from each provider and passes them to
 * the constructor in that order. The static helpers allow building either from providers or from
 * ready values.
 */
package com.cw.character.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentModel_Factory implements Factory<ParentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ParentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ParentModel get() {
    // Each call constructs a new ParentModel. The providers are queried in argument order.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers and builds nothing yet. Models are made later, on each get().
   */
  public static ParentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ParentModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips the providers entirely, taking concrete values and constructing the model directly.
   */
  public static ParentModel newInstance(IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new ParentModel(repositoryManager, gson, application);
  }
}
