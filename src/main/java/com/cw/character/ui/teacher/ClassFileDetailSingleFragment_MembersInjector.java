/*
 * Gives ClassFileDetailSingleFragment its presenter. The injector keeps a Provider of
 * TeacherPresenter, and each injectMembers call takes one instance from it and assigns it to the
 * fragment's mPresenter through the base fragment's injector. Injection therefore has to happen
 * before the fragment makes any presenter call.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassFileDetailSingleFragment_MembersInjector implements MembersInjector<ClassFileDetailSingleFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassFileDetailSingleFragment_MembersInjector(
      Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassFileDetailSingleFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassFileDetailSingleFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassFileDetailSingleFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
