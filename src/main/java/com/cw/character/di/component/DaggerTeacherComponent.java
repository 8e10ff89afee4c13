/*
 * Wires TeacherPresenter into the teacher, parent and common screens listed below: each inject
 * method takes the presenter from one cached provider and stores it in the screen's mPresenter
 * field. The presenter is built from three inputs: a TeacherModel, the view held by TeacherModule
 * and the RxErrorHandler from AppComponent. The model is built from AppComponent's repository
 * manager, Gson and Application. Every provider except the four AppComponent adapters is memoized
 * with DoubleCheck, so all screens injected through one component instance share a single
 * presenter, model and view. Instances come only from Builder, which requires both the module and
 * AppComponent.
 */
package com.cw.character.di.component;

import android.app.Application;

import com.cw.character.di.module.TeacherModule;
import com.cw.character.di.module.TeacherModule_ProvideTeacherModelFactory;
import com.cw.character.di.module.TeacherModule_ProvideTeacherViewFactory;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.model.TeacherModel;
import com.cw.character.mvp.model.TeacherModel_Factory;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.mvp.presenter.TeacherPresenter_Factory;
import com.cw.character.ui.common.EditClassImgActivity;
import com.cw.character.ui.common.StuSearchActivity;
import com.cw.character.ui.parent.FoundParentFragment;
import com.cw.character.ui.parent.StuFileParActivity;
import com.cw.character.ui.teacher.AddStudentActivity;
import com.cw.character.ui.teacher.AddStudentByImportActivity;
import com.cw.character.ui.teacher.AddStudentByParentActivity;
import com.cw.character.ui.teacher.AddStudentByTextActivity;
import com.cw.character.ui.teacher.AddStudentSecondActivity;
import com.cw.character.ui.teacher.Char1Fragment;
import com.cw.character.ui.teacher.Char1WrapFragment;
import com.cw.character.ui.teacher.Char1WrapNewFragment;
import com.cw.character.ui.teacher.Char2Fragment;
import com.cw.character.ui.teacher.Char3DetailActivity;
import com.cw.character.ui.teacher.Char3Fragment;
import com.cw.character.ui.teacher.Char3NewFragment;
import com.cw.character.ui.teacher.Char3innerFragment;
import com.cw.character.ui.teacher.CharSearchActivity;
import com.cw.character.ui.teacher.CharSearchFragment;
import com.cw.character.ui.teacher.CharacterFragment;
import com.cw.character.ui.teacher.ClassDetailActivity;
import com.cw.character.ui.teacher.ClassDetailFragment;
import com.cw.character.ui.teacher.ClassFileActivity;
import com.cw.character.ui.teacher.ClassFileDetailActivity;
import com.cw.character.ui.teacher.ClassFileDetailPersonFragment;
import com.cw.character.ui.teacher.ClassFileDetailSingleFragment;
import com.cw.character.ui.teacher.ClassFileDetailUncommentFragment;
import com.cw.character.ui.teacher.ClassFileFragment;
import com.cw.character.ui.teacher.ClassFragment;
import com.cw.character.ui.teacher.ClassGroupFragment;
import com.cw.character.ui.teacher.ClassManageActivity;
import com.cw.character.ui.teacher.ClassManageParentListActivity;
import com.cw.character.ui.teacher.ClassManageTeacherListActivity;
import com.cw.character.ui.teacher.ClassManageTeacherTransListActivity;
import com.cw.character.ui.teacher.CommentDeleteActivity;
import com.cw.character.ui.teacher.CommentEditActivity;
import com.cw.character.ui.teacher.CommentFragment;
import com.cw.character.ui.teacher.CommentImgActivity;
import com.cw.character.ui.teacher.CommentLabelActivity;
import com.cw.character.ui.teacher.CommentListActivity;
import com.cw.character.ui.teacher.CommentListFragment;
import com.cw.character.ui.teacher.CommentMultiActivity;
import com.cw.character.ui.teacher.CommentTagActivity;
import com.cw.character.ui.teacher.CommentTagCharActivity;
import com.cw.character.ui.teacher.CreatClassActivity;
import com.cw.character.ui.teacher.FoundFragment;
import com.cw.character.ui.teacher.GroupInfoActivity;
import com.cw.character.ui.teacher.InviteActivity;
import com.cw.character.ui.teacher.NoticeDetailActivity;
import com.cw.character.ui.teacher.NoticeFragment;
import com.cw.character.ui.teacher.QrcodeActivity;
import com.cw.character.ui.teacher.ReceiptFragment;
import com.cw.character.ui.teacher.RewordDelectActivity;
import com.cw.character.ui.teacher.RewordEditActivity;
import com.cw.character.ui.teacher.RewordFragment;
import com.cw.character.ui.teacher.RewordHistoryActivity;
import com.cw.character.ui.teacher.SelectStudentActivity;
import com.cw.character.ui.teacher.SelectStudentByGroupActivity;
import com.cw.character.ui.teacher.SendNoticeActivity;
import com.cw.character.ui.teacher.SetGroupNameActivity;
import com.cw.character.ui.teacher.StageChooseActivity;
import com.cw.character.ui.teacher.StuFileActivity;
import com.cw.character.ui.teacher.StuFileFragment;
import com.cw.character.ui.teacher.StudentEditActivity;
import com.cw.character.ui.teacher.TeaMineCommentActivity;
import com.cw.character.ui.teacher.TeacherActivity;
import com.cw.character.ui.teacher.TeacherMineFragment;
import com.cw.character.ui.user.DissolveGroupActivity;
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
 * Each instance holds its own provider chain, so two components built from two TeacherModules keep
 * separate presenters and models.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTeacherComponent implements TeacherComponent {
  // Adapter over AppComponent.repositoryManager() that is not memoized, so each get() asks
  // AppComponent again; it is handed only to the TeacherModel factory.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  // Same uncached adapter pattern for Gson, also passed only to the TeacherModel factory.
  private Provider<Gson> gsonProvider;

  // Same uncached adapter pattern for the Application, the third input of the TeacherModel
  // factory.
  private Provider<Application> applicationProvider;

  // Memoized TeacherModel: the first get() constructs it from the three adapters above, and later
  // calls return that same object.
  private Provider<TeacherModel> teacherModelProvider;

  // Routes the model through TeacherModule.provideTeacherModel, which returns its argument as is,
  // so this yields the same object as teacherModelProvider, typed as the contract interface the
  // presenter takes.
  private Provider<TeacherContract.Model> provideTeacherModelProvider;

  // Memoized view taken from the TeacherModule given to the builder; the presenter is bound to
  // this view, not to the screen that receives it in inject, unless the two are the same object.
  private Provider<TeacherContract.View> provideTeacherViewProvider;

  // Uncached adapter for RxErrorHandler, read by the presenter factory when the presenter is
  // built.
  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // The provider that every inject method reads. DoubleCheck makes the first get() build the
  // presenter, and through it the model and view, then returns that instance from then on. It
  // locks so that concurrent first calls still yield one object.
  private Provider<TeacherPresenter> teacherPresenterProvider;

  // Private, so instances come only from Builder.build after both inputs have passed their checks;
  // nothing is instantiated here, only providers are set up.
  private DaggerTeacherComponent(TeacherModule teacherModuleParam, AppComponent appComponentParam) {
    initialize(teacherModuleParam, appComponentParam);
  }

  // Entry point for callers: set appComponent and teacherModule in either order, then call build.
  public static Builder builder() {
    return new Builder();
  }

  // Assigns providers in dependency order, because each create call captures the current value of
  // the fields passed to it. For example, moving the teacherModelProvider line below the
  // provideTeacherModelProvider line would hand the module factory a null provider. No object is
  // built yet: DoubleCheck and the adapters defer all work to get(), so AppComponent is not called
  // until the first inject.
  private void initialize(final TeacherModule teacherModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // The model factory receives the three AppComponent adapters; the DoubleCheck wrapper gives
    // one TeacherModel per component.
    this.teacherModelProvider = DoubleCheck.provider(TeacherModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideTeacherModelProvider = DoubleCheck.provider(TeacherModule_ProvideTeacherModelFactory.create(teacherModuleParam, teacherModelProvider));
    // The view factory needs only the module, since the view was given to TeacherModule's
    // constructor.
    this.provideTeacherViewProvider = DoubleCheck.provider(TeacherModule_ProvideTeacherViewFactory.create(teacherModuleParam));
    // Only has to come before the presenter line, because the model factory does not take it.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // Comes last because it depends on the model, view and error-handler providers assigned above.
    this.teacherPresenterProvider = DoubleCheck.provider(TeacherPresenter_Factory.create(provideTeacherModelProvider, provideTeacherViewProvider, rxErrorHandlerProvider));
  }

  // The first inject through this component, of this or any other screen, triggers the whole
  // build: presenter, then model and view, then the AppComponent lookups. Activities go through
  // BaseActivity_MembersInjector, which sets the mPresenter field they inherit.
  @Override
  public void inject(EditClassImgActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(StuSearchActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  // Fragments use BaseFragment_MembersInjector instead, but receive the very same presenter
  // instance as the activities injected through this component.
  @Override
  public void inject(FoundParentFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  // A screen from the parent package, yet it also receives TeacherPresenter from this component.
  @Override
  public void inject(StuFileParActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(AddStudentActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(AddStudentByImportActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(AddStudentByParentActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(AddStudentByTextActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(AddStudentSecondActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  // Later calls reuse the cached presenter. For example, Char1Fragment and Char1WrapFragment
  // injected through one component share any state the presenter holds.
  @Override
  public void inject(Char1Fragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(Char1WrapFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(Char1WrapNewFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(Char2Fragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  // Calling inject twice on the same screen just sets mPresenter again to the same cached object.
  @Override
  public void inject(Char3DetailActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(Char3Fragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(Char3NewFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(Char3innerFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CharSearchActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CharSearchFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CharacterFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassDetailActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassDetailFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassFileActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassFileDetailActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassFileDetailPersonFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassFileDetailSingleFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassFileDetailUncommentFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassFileFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassGroupFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassManageActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassManageParentListActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassManageTeacherListActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ClassManageTeacherTransListActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentDeleteActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentEditActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentImgActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentLabelActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentListActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentListFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentMultiActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentTagActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CommentTagCharActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(CreatClassActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(FoundFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(GroupInfoActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(InviteActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(NoticeDetailActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(NoticeFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(QrcodeActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(ReceiptFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(RewordDelectActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(RewordEditActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(RewordFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(RewordHistoryActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(SelectStudentActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(SelectStudentByGroupActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(SendNoticeActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(SetGroupNameActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(StageChooseActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(StuFileActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(StuFileFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  @Override
  public void inject(StudentEditActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(TeaMineCommentActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(TeacherActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  @Override
  public void inject(TeacherMineFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, teacherPresenterProvider.get());
  }

  // Same activity path as the others; this user-package screen is part of the component interface,
  // so it also gets TeacherPresenter.
  @Override
  public void inject(DissolveGroupActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, teacherPresenterProvider.get());
  }

  // Collects the two required inputs. Each setter rejects null at once, and build rejects a
  // missing input, so the component never holds a null module or AppComponent.
  public static final class Builder {
    private TeacherModule teacherModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws NullPointerException immediately on null; calling it again replaces the earlier
     * module.
     */
    public Builder teacherModule(TeacherModule teacherModule) {
      this.teacherModule = Preconditions.checkNotNull(teacherModule);
      return this;
    }

    /**
     * Same null rule for the component that supplies the repository manager, Gson, Application and
     * RxErrorHandler.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming whichever input is unset. The module is checked first,
     * so a builder missing both reports TeacherModule.
     */
    public TeacherComponent build() {
      Preconditions.checkBuilderRequirement(teacherModule, TeacherModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Each build makes a new component with its own caches, so presenters are not shared across
      // builds, even ones using the same AppComponent.
      return new DaggerTeacherComponent(teacherModule, appComponent);
    }
  }

  // Adapts an AppComponent method to a Provider so the factories can take it; it keeps the
  // component reference and calls the method only when get() runs.
  private static final class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // The check throws NullPointerException if AppComponent returns null, so the model never
      // receives a null repository manager.
      return Preconditions.checkNotNullFromComponent(appComponent.repositoryManager());
    }
  }

  // Same adapter for Gson; a null from AppComponent fails in get() rather than later inside
  // TeacherModel.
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

  // Same adapter for the Application, with the same null check in get().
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

  // Same adapter for RxErrorHandler; since the presenter is memoized, it is consulted when that
  // presenter is built.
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
