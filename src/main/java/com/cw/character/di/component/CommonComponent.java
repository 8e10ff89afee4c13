/*
 * Dagger component that fills the @Inject members of the listed screens, using bindings from
 * CommonModule plus whatever AppComponent exposes. Each inject method is the members-injection
 * entry point for one screen type. The generated builder must receive an AppComponent before the
 * component can be built. ActivityScope bindings live as long as one built component instance, so
 * each screen that builds its own component gets its own scoped objects.
 */
package com.cw.character.di.component;

import com.cw.character.di.module.CommonModule;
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
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * Dagger checks these rules when it generates the component: a CommonModule binding with any scope
 * other than ActivityScope fails the build, and only provision methods declared on AppComponent
 * can supply dependencies from outside the module.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CommonModule.class)
public interface CommonComponent {
  void inject(AboutActivity activity);

  void inject(CancellationActivity activity);

  void inject(ContactsActivity activity);

  /**
   * This is the only fragment target here. It needs its own inject call with a built component,
   * because injecting the activity that hosts it does not reach it.
   */
  void inject(ContactsFragment fragment);

  void inject(ContactsInfoActivity activity);

  void inject(ContactsSearchActivity activity);

  void inject(ContainerActivity activity);

  void inject(EditProfileActivity activity);

  void inject(FeedbackActivity activity);

  void inject(InfoNameActivity activity);

  void inject(InfoSchoolCodeActivity activity);

  void inject(InfoSchoolMineActivity activity);

  void inject(InfoSchoolSearchActivity activity);

  void inject(InfoStageActivity activity);

  void inject(JoinClassParentActivity activity);

  void inject(JoinClassTeacherActivity activity);

  void inject(JoinSchoolActivity activity);

  void inject(MessageActivity activity);

  void inject(MessageLikeActivity activity);

  void inject(MessageSysActivity activity);

  void inject(QRScanActivity activity);

  void inject(QRScanNew2Activity activity);

  void inject(SaftyActivity activity);

  void inject(SearchClassActivity activity);

  void inject(SettingActivity activity);

  void inject(UserInfoActivity activity);

  void inject(WebViewActivity activity);

  void inject(WebViewTransActivity activity);

  /**
   * Screens from the teacher and user packages are listed here too, so they take their bindings
   * from CommonModule and not from the teacher or main modules.
   */
  void inject(CommentIconActivity activity);

  void inject(ResetNoverifyActivity activity);

  void inject(ResetPhone2Activity activity);

  void inject(ResetPhoneActivity activity);
}
