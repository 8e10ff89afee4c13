/*
 * Gives ClassFileDetailUncommentFragment its presenter. The injector keeps a Provider of
 * TeacherPresenter, and every injectMembers call takes one instance from that provider and assigns
 * it to the fragment's mPresenter through the base fragment's injector. It must run before the
 * fragment calls the presenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassFileDetailUncommentFragment_MembersInjector implements MembersInjector<ClassFileDetailUncommentFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassFileDetailUncommentFragment_MembersInjector(
      Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassFileDetailUncommentFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassFileDetailUncommentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassFileDetailUncommentFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
