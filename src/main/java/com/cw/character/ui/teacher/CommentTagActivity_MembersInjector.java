/*
 * Dagger members injector for CommentTagActivity. It keeps a Provider of TeacherPresenter, and
 * injectMembers takes a presenter from it and stores it through the base activity's mPresenter
 * injector. create is a static factory equal to the constructor.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentTagActivity_MembersInjector implements MembersInjector<CommentTagActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CommentTagActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentTagActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CommentTagActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentTagActivity instance) {
    // Each call asks the provider again; the component's scoping decides whether instances are
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
