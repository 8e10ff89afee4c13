/*
 * Dagger members injector for the comment-delete activity, holding a presenter provider that
 * supplies the activity's presenter on injection.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentDeleteActivity_MembersInjector implements MembersInjector<CommentDeleteActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CommentDeleteActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentDeleteActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    // Static factory that returns a new injector for the provider.
    return new CommentDeleteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentDeleteActivity instance) {
    // Gets a presenter from the provider and passes it to the base activity's injector to assign.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
