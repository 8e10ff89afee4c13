/*
 * Dagger members injector for CommentEditActivity. Each injectMembers call takes a
 * TeacherPresenter from the stored provider and sets it as the activity's presenter through the
 * base activity's injector helper, so injection has to run before the presenter is used. create
 * only wraps a provider in a new injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentEditActivity_MembersInjector implements MembersInjector<CommentEditActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CommentEditActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentEditActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CommentEditActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentEditActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
