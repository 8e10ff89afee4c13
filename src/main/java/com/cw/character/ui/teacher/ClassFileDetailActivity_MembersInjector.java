/*
 * Dagger members injector for ClassFileDetailActivity. It keeps a TeacherPresenter provider and,
 * each time injectMembers runs, assigns the provided presenter to the activity through the base
 * activity's helper.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassFileDetailActivity_MembersInjector implements MembersInjector<ClassFileDetailActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassFileDetailActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassFileDetailActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassFileDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassFileDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
