/*
 * Dagger members injector for CommentFragment. injectMembers takes a TeacherPresenter from the
 * stored provider and assigns it through the base fragment's injector helper, the same way the
 * activity injector does. create wraps a provider in a new injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentFragment_MembersInjector implements MembersInjector<CommentFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CommentFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CommentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
