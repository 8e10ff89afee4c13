/*
 * Builds the object graph for the common screens (plus one teacher screen and three user screens)
 * and injects a CommonPresenter into each. The Builder must be given both a CommonModule and an
 * AppComponent. initialize links providers in dependency order: AppComponent services first, then
 * the model, the module's model and view bindings, and finally the presenter. The model, both
 * bindings and the presenter are wrapped in DoubleCheck, so one component instance creates each of
 * them once and every inject call hands out the same presenter.
 */
package com.cw.character.di.component;

import android.app.Application;

import com.cw.character.di.module.CommonModule;
import com.cw.character.di.module.CommonModule_ProvideCommonModelFactory;
import com.cw.character.di.module.CommonModule_ProvideCommonViewFactory;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.model.CommonModel;
import com.cw.character.mvp.model.CommonModel_Factory;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.mvp.presenter.CommonPresenter_Factory;
import com.cw.character.ui.common.AboutActivity;
import com.cw.character.ui.common.CancellationActivity;
import com.cw.character.ui.common.ContactsActivity;
import com.cw.character.ui.common.ContactsFragment;
import com.cw.character.ui.common.ContactsInfoActivity;
import com.cw.character.ui.common.ContactsSearchActivity;
import com.cw.character.ui.common.ContainerActivity;
import com.cw.character.ui.common.EditProfileActivity;
import com.cw.character.ui.common.FeedbackActivity;
import com.cw.character.ui.common.InfoNameActivity;
import com.cw.character.ui.common.InfoSchoolCodeActivity;
import com.cw.character.ui.common.InfoSchoolMineActivity;
import com.cw.character.ui.common.InfoSchoolSearchActivity;
import com.cw.character.ui.common.InfoStageActivity;
import com.cw.character.ui.common.JoinClassParentActivity;
import com.cw.character.ui.common.JoinClassTeacherActivity;
import com.cw.character.ui.common.JoinSchoolActivity;
import com.cw.character.ui.common.MessageActivity;
import com.cw.character.ui.common.MessageLikeActivity;
import com.cw.character.ui.common.MessageSysActivity;
import com.cw.character.ui.common.QRScanActivity;
import com.cw.character.ui.common.QRScanNew2Activity;
import com.cw.character.ui.common.SaftyActivity;
import com.cw.character.ui.common.SearchClassActivity;
import com.cw.character.ui.common.SettingActivity;
import com.cw.character.ui.common.UserInfoActivity;
import com.cw.character.ui.common.WebViewActivity;
import com.cw.character.ui.common.WebViewTransActivity;
import com.cw.character.ui.teacher.CommentIconActivity;
import com.cw.character.ui.user.ResetNoverifyActivity;
import com.cw.character.ui.user.ResetPhone2Activity;
import com.cw.character.ui.user.ResetPhoneActivity;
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

/**
 * Implements the CommonComponent interface; raw and unchecked warnings are suppressed for the
 * provider wiring.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCommonComponent implements CommonComponent {
  // Reads the repository manager from AppComponent on each get, with no caching here.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  // Reads Gson from AppComponent; it is passed into CommonModel.
  private Provider<Gson> gsonProvider;

  // Reads the Application from AppComponent; it is the model's third dependency.
  private Provider<Application> applicationProvider;

  // Caches one CommonModel per component through DoubleCheck.
  private Provider<CommonModel> commonModelProvider;

  // The module's binding of CommonContract.Model, built on top of commonModelProvider.
  private Provider<CommonContract.Model> provideCommonModelProvider;

  // The module's view binding. It takes no other providers, only the module itself.
  private Provider<CommonContract.View> provideCommonViewProvider;

  // Reads the RxErrorHandler from AppComponent for the presenter.
  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Caches a single CommonPresenter, which every inject method hands out.
  private Provider<CommonPresenter> commonPresenterProvider;

  // Private, so Builder.build is the only way in, and only after both of its checks pass.
  private DaggerCommonComponent(CommonModule commonModuleParam, AppComponent appComponentParam) {
    initialize(commonModuleParam, appComponentParam);
  }

  // The entry point. Set commonModule and appComponent, then call build.
  public static Builder builder() {
    return new Builder();
  }

  // The order matters: each factory receives the current value of the provider fields it uses.
  // Creating the model or presenter before its inputs are assigned would pass null providers.
  private void initialize(final CommonModule commonModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // The model depends on repository manager, Gson and Application, so those three lines must
    // come first.
    this.commonModelProvider = DoubleCheck.provider(CommonModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Wraps the module method around the cached model, so CommonContract.Model resolves to that
    // single instance.
    this.provideCommonModelProvider = DoubleCheck.provider(CommonModule_ProvideCommonModelFactory.create(commonModuleParam, commonModelProvider));
    // The view is provided by the module alone; DoubleCheck makes it one view per component.
    this.provideCommonViewProvider = DoubleCheck.provider(CommonModule_ProvideCommonViewFactory.create(commonModuleParam));
    // This is assigned before the presenter line, which needs it.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The presenter takes model, view and error handler, and is created lazily on the first get.
    this.commonPresenterProvider = DoubleCheck.provider(CommonPresenter_Factory.create(provideCommonModelProvider, provideCommonViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(AboutActivity activity) {
    // Sets mPresenter on AboutActivity through the activity members injector.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(CancellationActivity activity) {
    // CancellationActivity gets the same cached presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(ContactsActivity activity) {
    // ContactsActivity receives the shared CommonPresenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(ContactsFragment fragment) {
    // The fragment path: BaseFragment_MembersInjector sets the fragment's mPresenter.
    BaseFragment_MembersInjector.injectMPresenter(fragment, commonPresenterProvider.get());
  }

  @Override
  public void inject(ContactsInfoActivity activity) {
    // ContactsInfoActivity gets the component's single presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(ContactsSearchActivity activity) {
    // ContactsSearchActivity receives the shared presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(ContainerActivity activity) {
    // ContainerActivity gets the cached CommonPresenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(EditProfileActivity activity) {
    // EditProfileActivity receives the same presenter as the other screens.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(FeedbackActivity activity) {
    // FeedbackActivity gets the shared presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(InfoNameActivity activity) {
    // InfoNameActivity receives the cached presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(InfoSchoolCodeActivity activity) {
    // InfoSchoolCodeActivity gets the single presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(InfoSchoolMineActivity activity) {
    // InfoSchoolMineActivity receives the shared CommonPresenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(InfoSchoolSearchActivity activity) {
    // InfoSchoolSearchActivity gets the cached presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(InfoStageActivity activity) {
    // InfoStageActivity receives the component's presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(JoinClassParentActivity activity) {
    // JoinClassParentActivity gets the shared presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(JoinClassTeacherActivity activity) {
    // JoinClassTeacherActivity receives the same instance.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(JoinSchoolActivity activity) {
    // JoinSchoolActivity gets the cached presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(MessageActivity activity) {
    // MessageActivity receives the shared CommonPresenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(MessageLikeActivity activity) {
    // MessageLikeActivity gets the component's presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(MessageSysActivity activity) {
    // MessageSysActivity receives the cached presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(QRScanActivity activity) {
    // QRScanActivity gets the shared presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(QRScanNew2Activity activity) {
    // QRScanNew2Activity receives the same CommonPresenter as QRScanActivity.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(SaftyActivity activity) {
    // SaftyActivity gets the cached presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(SearchClassActivity activity) {
    // SearchClassActivity receives the shared presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(SettingActivity activity) {
    // SettingActivity gets the component's single presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(UserInfoActivity activity) {
    // UserInfoActivity receives the cached CommonPresenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(WebViewActivity activity) {
    // WebViewActivity gets the shared presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(WebViewTransActivity activity) {
    // WebViewTransActivity receives the same presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(CommentIconActivity activity) {
    // This screen is from the teacher package but uses the common presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(ResetNoverifyActivity activity) {
    // ResetNoverifyActivity, from the user package, gets the shared presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(ResetPhone2Activity activity) {
    // ResetPhone2Activity receives the cached CommonPresenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  @Override
  public void inject(ResetPhoneActivity activity) {
    // ResetPhoneActivity gets the component's presenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, commonPresenterProvider.get());
  }

  // Collects the two required inputs. Each setter may be called again, and the later value
  // replaces the earlier one.
  public static final class Builder {
    private CommonModule commonModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder commonModule(CommonModule commonModule) {
      // A null module throws NullPointerException here, at set time rather than at build.
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected right away in the same way.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when either setter was never called.
     */
    public CommonComponent build() {
      Preconditions.checkBuilderRequirement(commonModule, CommonModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCommonComponent(commonModule, appComponent);
    }
  }

  // Adapts one AppComponent method to a Provider. get asks AppComponent each time and keeps
  // nothing.
  private static final class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // checkNotNullFromComponent throws NullPointerException if AppComponent returns null.
      return Preconditions.checkNotNullFromComponent(appComponent.repositoryManager());
    }
  }

  // Provider view of AppComponent.gson, which the model factory uses.
  private static final class com_jess_arms_di_component_AppComponent_gson implements Provider<Gson> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // A null Gson from AppComponent fails here, at get time.
      return Preconditions.checkNotNullFromComponent(appComponent.gson());
    }
  }

  // Provider view of the Application held by AppComponent.
  private static final class com_jess_arms_di_component_AppComponent_application implements Provider<Application> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // A null Application is rejected the same way.
      return Preconditions.checkNotNullFromComponent(appComponent.application());
    }
  }

  // Provider view of the shared RxErrorHandler, which the presenter uses.
  private static final class com_jess_arms_di_component_AppComponent_rxErrorHandler implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      // A null handler from AppComponent throws here, when the presenter is first built.
      return Preconditions.checkNotNullFromComponent(appComponent.rxErrorHandler());
    }
  }
}
