/*
 * Builds TeacherModel instances for Dagger. It holds one provider per constructor argument, and on
 * each get() it pulls a value from each provider and passes them to the constructor. Scoping
 * happens outside this factory, which builds a new model on every call.
 */
package com.cw.character.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeacherModel_Factory implements Factory<TeacherModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TeacherModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TeacherModel get() {
    // Argument order must match the constructor: repository manager, then Gson, then Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static TeacherModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new TeacherModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets callers build a model from ready values without wrapping them in providers.
   */
  public static TeacherModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new TeacherModel(repositoryManager, gson, application);
  }
}
