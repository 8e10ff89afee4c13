/*
 * Dagger members injector for CommentListFragment. It keeps a Provider of TeacherPresenter, and
 * injectMembers takes a presenter from it and sets it through the base fragment's mPresenter
 * injector. create is a static factory equal to the constructor.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentListFragment_MembersInjector implements MembersInjector<CommentListFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CommentListFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentListFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CommentListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentListFragment instance) {
    // Each call asks the provider again; the component's scoping decides whether instances are
    // shared.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
