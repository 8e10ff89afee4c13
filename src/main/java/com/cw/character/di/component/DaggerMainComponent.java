/*
 * Supplies one MainPresenter to the splash, main, login, registration, reset, bind, dissolve,
 * user-type and join-wait activities. Building it needs a MainModule and an AppComponent, both
 * given through the Builder. initialize links bridge providers for app-wide objects from
 * AppComponent into a memoized MainModel, then into the module's model and view bindings, then
 * into the presenter. Because the presenter provider is memoized per component instance,
 * activities injected by the same instance receive the same presenter object. A new component
 * built for each screen gives each screen its own presenter and module-provided view.
 */
package com.cw.character.di.component;

import android.app.Application;

import com.cw.character.di.module.MainModule;
import com.cw.character.di.module.MainModule_ProvideMainModelFactory;
import com.cw.character.di.module.MainModule_ProvideMainViewFactory;
import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.model.MainModel;
import com.cw.character.mvp.model.MainModel_Factory;
import com.cw.character.mvp.presenter.MainPresenter;
import com.cw.character.mvp.presenter.MainPresenter_Factory;
import com.cw.character.ui.common.JoinWaitActivity;
import com.cw.character.ui.home.MainActivity;
import com.cw.character.ui.home.SplashActivity;
import com.cw.character.ui.user.BindActivity;
import com.cw.character.ui.user.DissolveActivity;
import com.cw.character.ui.user.LoginActivity;
import com.cw.character.ui.user.RegisterActivity;
import com.cw.character.ui.user.ResetActivity;
import com.cw.character.ui.user.UserTypeActivity;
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
public final class DaggerMainComponent implements MainComponent {
  // Bridge provider: each get calls AppComponent.repositoryManager again, with no caching at this
  // level.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  // Wrapped in DoubleCheck, so the MainModel is built once on the first request and reused for
  // this component.
  private Provider<MainModel> mainModelProvider;

  private Provider<MainContract.Model> provideMainModelProvider;

  // This comes only from the MainModule. The view the presenter receives is therefore whatever the
  // module was constructed with or returns, fixed after the first get.
  private Provider<MainContract.View> provideMainViewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Root of the chain that every inject method below reads. Its first get triggers construction of
  // the model, the view and the app-object lookups.
  private Provider<MainPresenter> mainPresenterProvider;

  private DaggerMainComponent(MainModule mainModuleParam, AppComponent appComponentParam) {
    initialize(mainModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Assignment order follows dependency order. Each factory's create stores the providers it is
  // given at that moment, so a provider must be set before it appears as an argument, or the
  // factory keeps a null and fails on first use. No objects are created here, only provider links.
  private void initialize(final MainModule mainModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    this.mainModelProvider = DoubleCheck.provider(MainModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideMainModelProvider = DoubleCheck.provider(MainModule_ProvideMainModelFactory.create(mainModuleParam, mainModelProvider));
    this.provideMainViewProvider = DoubleCheck.provider(MainModule_ProvideMainViewFactory.create(mainModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The presenter takes the contract-typed model and view from the module bindings, not the
    // concrete MainModel, plus the RxErrorHandler read through AppComponent.
    this.mainPresenterProvider = DoubleCheck.provider(MainPresenter_Factory.create(provideMainModelProvider, provideMainViewProvider, rxErrorHandlerProvider));
  }

  // Sets the shared presenter into the activity's mPresenter field. Calling it again on the same
  // component sets the same instance rather than a new one.
  @Override
  public void inject(JoinWaitActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, mainPresenterProvider.get());
  }

  @Override
  public void inject(MainActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, mainPresenterProvider.get());
  }

  // Same presenter as the other activities served by this component instance. State a presenter
  // holds from one screen is visible to another injected by the same instance.
  @Override
  public void inject(SplashActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, mainPresenterProvider.get());
  }

  @Override
  public void inject(BindActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, mainPresenterProvider.get());
  }

  @Override
  public void inject(DissolveActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, mainPresenterProvider.get());
  }

  // If this is the first inject on the component, it is the call that actually constructs the
  // presenter and everything behind it.
  @Override
  public void inject(LoginActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, mainPresenterProvider.get());
  }

  @Override
  public void inject(RegisterActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, mainPresenterProvider.get());
  }

  @Override
  public void inject(ResetActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, mainPresenterProvider.get());
  }

  // Same injection path as the methods above, using the activity members injector and the memoized
  // presenter.
  @Override
  public void inject(UserTypeActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, mainPresenterProvider.get());
  }

  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null module is rejected immediately with a NullPointerException.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if mainModule or appComponent was never set. Otherwise it
     * returns a component whose providers are linked but whose objects are not yet built.
     */
    public MainComponent build() {
      Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMainComponent(mainModule, appComponent);
    }
  }

  // Adapts the AppComponent accessor to a Provider. A null from repositoryManager causes a
  // NullPointerException from checkNotNullFromComponent.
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

  // Gson bridge used only by the MainModel factory, so it is read once per component when the
  // model is first built.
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

  // Application bridge with the same null check as the other bridges.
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

  // RxErrorHandler bridge read when the presenter is first constructed. A null from AppComponent
  // fails at that point, not at build time.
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
