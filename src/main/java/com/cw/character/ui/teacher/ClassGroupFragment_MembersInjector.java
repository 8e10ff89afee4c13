/*
 * Dagger members injector for the group fragment: it keeps the presenter provider, and
 * injectMembers takes a presenter from it and hands it to the base-fragment injector that sets
 * mPresenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassGroupFragment_MembersInjector implements MembersInjector<ClassGroupFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassGroupFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassGroupFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassGroupFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassGroupFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
