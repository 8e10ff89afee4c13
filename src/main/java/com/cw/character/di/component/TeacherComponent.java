/*
 * Dagger component that injects the listed screens with bindings from TeacherModule and the
 * AppComponent dependency, with one overloaded inject method per activity or fragment type. Most
 * targets come from the teacher package, but screens from the common, parent and user packages are
 * listed too. Those screens take TeacherModule bindings rather than the module of their own
 * package. ActivityScope bindings are shared only among screens injected through the same
 * component instance.
 */
package com.cw.character.di.component;

import com.cw.character.di.module.TeacherModule;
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
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * Scope and dependency rules are checked when Dagger generates the implementation. A TeacherModule
 * binding with a different scope fails the build, and only AppComponent provision methods supply
 * outside dependencies.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = TeacherModule.class)
public interface TeacherComponent {
  /**
   * These common-package screens use this component rather than CommonComponent.
   */
  void inject(EditClassImgActivity activity);

  void inject(StuSearchActivity activity);

  /**
   * These parent-package screens are injected here with TeacherModule, not through
   * ParentComponent.
   */
  void inject(FoundParentFragment fragment);

  void inject(StuFileParActivity activity);

  void inject(AddStudentActivity activity);

  void inject(AddStudentByImportActivity activity);

  void inject(AddStudentByParentActivity activity);

  void inject(AddStudentByTextActivity activity);

  void inject(AddStudentSecondActivity activity);

  /**
   * Fragments like this one are injected separately from the activities that host them, so each
   * fragment needs its own call.
   */
  void inject(Char1Fragment fragment);

  /**
   * The overload is resolved by static type at compile time. A fragment subclass passed as one of
   * these declared types gets only that type's members injected.
   */
  void inject(Char1WrapFragment fragment);

  void inject(Char1WrapNewFragment fragment);

  void inject(Char2Fragment fragment);

  void inject(Char3DetailActivity activity);

  void inject(Char3Fragment fragment);

  void inject(Char3NewFragment fragment);

  void inject(Char3innerFragment fragment);

  void inject(CharSearchActivity activity);

  void inject(CharSearchFragment fragment);

  void inject(CharacterFragment fragment);

  void inject(ClassDetailActivity activity);

  void inject(ClassDetailFragment fragment);

  void inject(ClassFileActivity activity);

  void inject(ClassFileDetailActivity activity);

  /**
   * Each of the three detail fragments has its own entry even when they share a host, because
   * Dagger injects exactly the declared type.
   */
  void inject(ClassFileDetailPersonFragment fragment);

  void inject(ClassFileDetailSingleFragment fragment);

  void inject(ClassFileDetailUncommentFragment fragment);

  void inject(ClassFileFragment fragment);

  void inject(ClassFragment fragment);

  void inject(ClassGroupFragment fragment);

  void inject(ClassManageActivity activity);

  void inject(ClassManageParentListActivity activity);

  void inject(ClassManageTeacherListActivity activity);

  void inject(ClassManageTeacherTransListActivity activity);

  void inject(CommentDeleteActivity activity);

  void inject(CommentEditActivity activity);

  void inject(CommentFragment fragment);

  void inject(CommentImgActivity activity);

  void inject(CommentLabelActivity activity);

  void inject(CommentListActivity activity);

  void inject(CommentListFragment fragment);

  void inject(CommentMultiActivity activity);

  void inject(CommentTagActivity activity);

  void inject(CommentTagCharActivity activity);

  void inject(CreatClassActivity activity);

  void inject(FoundFragment fragment);

  void inject(GroupInfoActivity activity);

  void inject(InviteActivity activity);

  void inject(NoticeDetailActivity activity);

  void inject(NoticeFragment fragment);

  void inject(QrcodeActivity activity);

  void inject(ReceiptFragment fragment);

  void inject(RewordDelectActivity activity);

  void inject(RewordEditActivity activity);

  void inject(RewordFragment fragment);

  void inject(RewordHistoryActivity activity);

  void inject(SelectStudentActivity activity);

  void inject(SelectStudentByGroupActivity activity);

  void inject(SendNoticeActivity activity);

  void inject(SetGroupNameActivity activity);

  void inject(StageChooseActivity activity);

  void inject(StuFileActivity activity);

  void inject(StuFileFragment fragment);

  void inject(StudentEditActivity activity);

  void inject(TeaMineCommentActivity activity);

  /**
   * Adding or removing a method changes the generated DaggerTeacherComponent, so code that injects
   * a removed type stops compiling.
   */
  void inject(TeacherActivity activity);

  void inject(TeacherMineFragment fragment);

  /**
   * This user-package screen is injected here and not through MainComponent, which lists other
   * user screens.
   */
  void inject(DissolveGroupActivity activity);
}
