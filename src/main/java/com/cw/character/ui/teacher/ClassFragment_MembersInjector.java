/*
 * Dagger members injector for ClassFragment: it keeps a TeacherPresenter provider and, on each
 * injectMembers call, gets a presenter from it and sets it on the fragment through
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassFragment_MembersInjector implements MembersInjector<ClassFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassFragment> create(Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
