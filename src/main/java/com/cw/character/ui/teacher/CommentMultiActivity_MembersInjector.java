/*
 * Dagger members injector for CommentMultiActivity. It keeps a Provider of TeacherPresenter, and
 * injectMembers takes a presenter from it and stores it through the base activity's mPresenter
 * injector. create is a static factory equal to the constructor.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentMultiActivity_MembersInjector implements MembersInjector<CommentMultiActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CommentMultiActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentMultiActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CommentMultiActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentMultiActivity instance) {
    // Each call asks the provider again; the component's scoping decides whether instances are
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
