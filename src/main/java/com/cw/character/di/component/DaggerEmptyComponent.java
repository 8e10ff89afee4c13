/*
 * Builds the presenter for TimeSelectActivity from an EmptyModule and the app-wide AppComponent.
 * The Builder collects both inputs, and build checks them before calling the private constructor.
 * initialize then chains providers: bridge classes pull the repository manager, Gson, Application
 * and RxErrorHandler out of AppComponent, factories turn these into an EmptyModel, the module's
 * model and view bindings, and finally an EmptyPresenter. Nothing is built until inject asks for
 * the presenter. DoubleCheck-wrapped objects are then kept for the life of this component
 * instance.
 */
package com.cw.character.di.component;

import android.app.Application;

import com.cw.character.di.module.EmptyModule;
import com.cw.character.di.module.EmptyModule_ProvideEmptyModelFactory;
import com.cw.character.di.module.EmptyModule_ProvideEmptyViewFactory;
import com.cw.character.mvp.contract.EmptyContract;
import com.cw.character.mvp.model.EmptyModel;
import com.cw.character.mvp.model.EmptyModel_Factory;
import com.cw.character.mvp.presenter.EmptyPresenter;
import com.cw.character.mvp.presenter.EmptyPresenter_Factory;
import com.cw.character.ui.common.TimeSelectActivity;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerEmptyComponent implements EmptyComponent {
  // Not cached here: each get reads through to AppComponent again, unlike the DoubleCheck-wrapped
  // providers.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  // The first get builds one EmptyModel from the repository manager, Gson and Application, and
  // later gets return that same object.
  private Provider<EmptyModel> emptyModelProvider;

  // The module method receives the EmptyModel above, so the presenter sees whatever that method
  // returns for the contract type.
  private Provider<EmptyContract.Model> provideEmptyModelProvider;

  private Provider<EmptyContract.View> provideEmptyViewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<EmptyPresenter> emptyPresenterProvider;

  private DaggerEmptyComponent(EmptyModule emptyModuleParam, AppComponent appComponentParam) {
    initialize(emptyModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final EmptyModule emptyModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    this.emptyModelProvider = DoubleCheck.provider(EmptyModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideEmptyModelProvider = DoubleCheck.provider(EmptyModule_ProvideEmptyModelFactory.create(emptyModuleParam, emptyModelProvider));
    this.provideEmptyViewProvider = DoubleCheck.provider(EmptyModule_ProvideEmptyViewFactory.create(emptyModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The presenter is built from the module-bound model and view, not from EmptyModel directly,
    // plus the error handler from AppComponent.
    this.emptyPresenterProvider = DoubleCheck.provider(EmptyPresenter_Factory.create(provideEmptyModelProvider, provideEmptyViewProvider, rxErrorHandlerProvider));
  }

  // The first call builds the whole chain (presenter, model, view and the app objects they pull).
  // Later calls on the same component put the same presenter into the activity's mPresenter field.
  @Override
  public void inject(TimeSelectActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, emptyPresenterProvider.get());
  }

  public static final class Builder {
    private EmptyModule emptyModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder emptyModule(EmptyModule emptyModule) {
      // A null argument fails here with a NullPointerException instead of surfacing later in
      // build.
      this.emptyModule = Preconditions.checkNotNull(emptyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both setters are required, in either order. If one was never called, checkBuilderRequirement
     * throws IllegalStateException naming the missing module or component class.
     */
    public EmptyComponent build() {
      Preconditions.checkBuilderRequirement(emptyModule, EmptyModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEmptyComponent(emptyModule, appComponent);
    }
  }

  // Adapts AppComponent.repositoryManager to a Provider so factories can take it. get throws
  // NullPointerException if the app component returns null.
  private static final class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNullFromComponent(appComponent.repositoryManager());
    }
  }

  private static final class com_jess_arms_di_component_AppComponent_gson implements Provider<Gson> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNullFromComponent(appComponent.gson());
    }
  }

  // Same bridge for the Application, passed to the EmptyModel factory together with the repository
  // manager and Gson.
  private static final class com_jess_arms_di_component_AppComponent_application implements Provider<Application> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNullFromComponent(appComponent.application());
    }
  }

  // Consulted whenever the presenter factory runs, which under DoubleCheck happens once per
  // component instance.
  private static final class com_jess_arms_di_component_AppComponent_rxErrorHandler implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNullFromComponent(appComponent.rxErrorHandler());
    }
  }
}
