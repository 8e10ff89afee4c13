/*
 * Gives ClassFileFragment its presenter. The injector keeps a Provider of TeacherPresenter, and
 * each injectMembers call takes one instance from it and assigns it to the fragment's mPresenter
 * through the base fragment's injector, before the fragment's loadData uses it.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassFileFragment_MembersInjector implements MembersInjector<ClassFileFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassFileFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassFileFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassFileFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassFileFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
