/*
 * Dagger component that injects the listed activities and fragments from the parent package, using
 * ParentModule and the AppComponent dependency under ActivityScope. The overload is chosen by the
 * argument's static type at compile time. A subclass passed as one of these declared types gets
 * only that type's members injected.
 */
package com.cw.character.di.component;

import com.cw.character.di.module.ParentModule;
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
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * Built through the generated builder with an AppComponent; only that component's provision
 * methods can meet dependencies that ParentModule does not bind.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ParentModule.class)
public interface ParentComponent {
  /**
   * Fragments need their own inject call with a built component, because injecting the host
   * activity does not reach them.
   */
  void inject(Acco2Fragment fragment);

  void inject(Acco2NewFragment fragment);

  void inject(Acco3Fragment fragment);

  void inject(AccompanyDetailActivity activity);

  void inject(AccompanyFragment fragment);

  void inject(AccompanyListActivity activity);

  void inject(AccompanyListFinishActivity activity);

  void inject(AccompanyNewFragment fragment);

  void inject(ActiveAllActivity activity);

  void inject(ActiveApplyActivity activity);

  /**
   * A screen removed from this list can no longer be injected by this component, and callers that
   * pass it here stop compiling.
   */
  void inject(CourseDetailActivity activity);

  void inject(CourseHistoryActivity activity);

  void inject(CourseHistoryDetailActivity activity);

  void inject(CourseHistoryListActivity activity);

  void inject(CourseListActivity activity);

  void inject(CourseListNewActivity activity);

  void inject(CourseParentActivity activity);

  void inject(CourseParentNewActivity activity);

  void inject(GrowFragment fragment);

  void inject(ParentActivity activity);

  void inject(ParentMineFragment fragment);

  void inject(SelfEvaluationActivity activity);

  void inject(SendAccompanyActivity activity);

  void inject(SendSelfEvaluationActivity activity);
}
