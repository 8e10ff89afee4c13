/*
 * Gives a TeaMineCommentActivity its presenter by taking a TeacherPresenter from the provider on
 * each injectMembers call and passing it to the base activity injector. That injector sets the
 * mPresenter field, which loadData then uses to request each page of comments.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeaMineCommentActivity_MembersInjector implements MembersInjector<TeaMineCommentActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public TeaMineCommentActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TeaMineCommentActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new TeaMineCommentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TeaMineCommentActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
