/*
 * Supplies one ParentPresenter to the parent-side activities and fragments: accompany, course,
 * activity, grow, self-evaluation and mine screens. The Builder requires a ParentModule and an
 * AppComponent. initialize links providers from app-wide objects through a memoized ParentModel
 * and the module's model and view bindings up to a memoized presenter. Activities receive it
 * through BaseActivity_MembersInjector and fragments through BaseFragment_MembersInjector. Both
 * set the target's mPresenter field, and within one component instance that field holds the same
 * presenter object for every target injected.
 */
package com.cw.character.di.component;

import android.app.Application;

import com.cw.character.di.module.ParentModule;
import com.cw.character.di.module.ParentModule_ProvideParentModelFactory;
import com.cw.character.di.module.ParentModule_ProvideParentViewFactory;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.model.ParentModel;
import com.cw.character.mvp.model.ParentModel_Factory;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.mvp.presenter.ParentPresenter_Factory;
import com.cw.character.ui.parent.Acco2Fragment;
import com.cw.character.ui.parent.Acco2NewFragment;
import com.cw.character.ui.parent.Acco3Fragment;
import com.cw.character.ui.parent.AccompanyDetailActivity;
import com.cw.character.ui.parent.AccompanyFragment;
import com.cw.character.ui.parent.AccompanyListActivity;
import com.cw.character.ui.parent.AccompanyListFinishActivity;
import com.cw.character.ui.parent.AccompanyNewFragment;
import com.cw.character.ui.parent.ActiveAllActivity;
import com.cw.character.ui.parent.ActiveApplyActivity;
import com.cw.character.ui.parent.CourseDetailActivity;
import com.cw.character.ui.parent.CourseHistoryActivity;
import com.cw.character.ui.parent.CourseHistoryDetailActivity;
import com.cw.character.ui.parent.CourseHistoryListActivity;
import com.cw.character.ui.parent.CourseListActivity;
import com.cw.character.ui.parent.CourseListNewActivity;
import com.cw.character.ui.parent.CourseParentActivity;
import com.cw.character.ui.parent.CourseParentNewActivity;
import com.cw.character.ui.parent.GrowFragment;
import com.cw.character.ui.parent.ParentActivity;
import com.cw.character.ui.parent.ParentMineFragment;
import com.cw.character.ui.parent.SelfEvaluationActivity;
import com.cw.character.ui.parent.SendAccompanyActivity;
import com.cw.character.ui.parent.SendSelfEvaluationActivity;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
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
public final class DaggerParentComponent implements ParentComponent {
  // Reads from AppComponent on every get. Caching happens only in the DoubleCheck-wrapped
  // providers.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  // Memoized: one ParentModel per component, built from the repository manager, Gson and
  // Application on the first request.
  private Provider<ParentModel> parentModelProvider;

  // The module method receives the memoized ParentModel, so its return value is also fixed after
  // the first get.
  private Provider<ParentContract.Model> provideParentModelProvider;

  // The view comes only from the ParentModule. A component serving several screens hands all of
  // them a presenter bound to this single view object.
  private Provider<ParentContract.View> provideParentViewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Every presenter-setting inject method reads this provider. Its first get is what constructs
  // the model, the view and the app-object lookups.
  private Provider<ParentPresenter> parentPresenterProvider;

  private DaggerParentComponent(ParentModule parentModuleParam, AppComponent appComponentParam) {
    initialize(parentModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Providers are assigned in dependency order. Each create call keeps the provider references it
  // receives, so using a field before it is assigned would store null and fail only when the
  // presenter is first requested. Nothing is instantiated during this method.
  private void initialize(final ParentModule parentModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // The model factory gets all three app-wide bridges created on the preceding lines.
    this.parentModelProvider = DoubleCheck.provider(ParentModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideParentModelProvider = DoubleCheck.provider(ParentModule_ProvideParentModelFactory.create(parentModuleParam, parentModelProvider));
    this.provideParentViewProvider = DoubleCheck.provider(ParentModule_ProvideParentViewFactory.create(parentModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The presenter is built from the contract-typed model and view and the RxErrorHandler, not
    // from the concrete ParentModel.
    this.parentPresenterProvider = DoubleCheck.provider(ParentPresenter_Factory.create(provideParentModelProvider, provideParentViewProvider, rxErrorHandlerProvider));
  }

  // Fragment targets go through BaseFragment_MembersInjector, which sets the fragment's
  // mPresenter. The first such call on a fresh component constructs the whole presenter chain.
  @Override
  public void inject(Acco2Fragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, parentPresenterProvider.get());
  }

  @Override
  public void inject(Acco2NewFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, parentPresenterProvider.get());
  }

  @Override
  public void inject(Acco3Fragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, parentPresenterProvider.get());
  }

  // Activity targets go through BaseActivity_MembersInjector. The presenter is the same object any
  // fragment injected by this component received.
  @Override
  public void inject(AccompanyDetailActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  @Override
  public void inject(AccompanyFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, parentPresenterProvider.get());
  }

  @Override
  public void inject(AccompanyListActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  @Override
  public void inject(AccompanyListFinishActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  // Repeated injection of a recreated fragment on the same component sets the same presenter
  // again, not a new one.
  @Override
  public void inject(AccompanyNewFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, parentPresenterProvider.get());
  }

  @Override
  public void inject(ActiveAllActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  @Override
  public void inject(ActiveApplyActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  // Same path as the other activities: memoized presenter into the activity's mPresenter field.
  @Override
  public void inject(CourseDetailActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  @Override
  public void inject(CourseHistoryActivity activity) {
  }

  // Shares the presenter with the list and history screens injected by the same component
  // instance.
  @Override
  public void inject(CourseHistoryDetailActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  @Override
  public void inject(CourseHistoryListActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  @Override
  public void inject(CourseListActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  @Override
  public void inject(CourseListNewActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  @Override
  public void inject(CourseParentActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  // Sets the memoized presenter, so this screen and the other course screens served by one
  // component work on one presenter and model.
  @Override
  public void inject(CourseParentNewActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  // Fragment injection again, so it uses the fragment members injector rather than the activity
  // one.
  @Override
  public void inject(GrowFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, parentPresenterProvider.get());
  }

  @Override
  public void inject(ParentActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  // Like the other fragments, this receives the shared presenter and model held by the component.
  @Override
  public void inject(ParentMineFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, parentPresenterProvider.get());
  }

  @Override
  public void inject(SelfEvaluationActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  @Override
  public void inject(SendAccompanyActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  // Last activity target. If no earlier inject ran on this component, this call is the one that
  // builds the presenter.
  @Override
  public void inject(SendSelfEvaluationActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, parentPresenterProvider.get());
  }

  public static final class Builder {
    private ParentModule parentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null module fails immediately with a NullPointerException.
     */
    public Builder parentModule(ParentModule parentModule) {
      this.parentModule = Preconditions.checkNotNull(parentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both setters must have been called, in any order. A missing one makes
     * checkBuilderRequirement throw IllegalStateException naming that class.
     */
    public ParentComponent build() {
      Preconditions.checkBuilderRequirement(parentModule, ParentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerParentComponent(parentModule, appComponent);
    }
  }

  // Adapts AppComponent.repositoryManager to a Provider for the model factory, throwing
  // NullPointerException if the accessor returns null.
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

  // Gson bridge. It is read once per component, when the memoized ParentModel is first built.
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

  // Application bridge with the same non-null requirement on the AppComponent accessor.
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

  // RxErrorHandler bridge read when the presenter is first built. A null result surfaces then as a
  // NullPointerException, not during build.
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
