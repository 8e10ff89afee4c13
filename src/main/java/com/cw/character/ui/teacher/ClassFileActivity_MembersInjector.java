/*
 * Dagger members injector for ClassFileActivity. It holds a provider of TeacherPresenter and, on
 * each injectMembers call, puts the provider's value into the activity's presenter field.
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
public final class ClassFileActivity_MembersInjector implements MembersInjector<ClassFileActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassFileActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassFileActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassFileActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassFileActivity instance) {
    // The presenter field is set through the base activity's injector helper, using whatever the
    // provider returns at this call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
