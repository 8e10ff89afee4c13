/*
 * Dagger members injector for ClassFileDetailPersonFragment. It stores a TeacherPresenter provider
 * and, whenever injectMembers is called, sets the fragment's presenter field from that provider
 * using the base fragment's injector helper.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassFileDetailPersonFragment_MembersInjector implements MembersInjector<ClassFileDetailPersonFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassFileDetailPersonFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassFileDetailPersonFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassFileDetailPersonFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassFileDetailPersonFragment instance) {
    // The presenter comes from mPresenterProvider.get() at the moment of injection and is written
    // through BaseFragment_MembersInjector.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
