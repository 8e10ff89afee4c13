/*
 * Injects a TeacherPresenter into CommentLabelActivity's mPresenter field through the base
 * activity's injector. Each injectMembers call takes a value from the provider, so whether the
 * instance is shared depends on how that provider is scoped in the teacher component.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentLabelActivity_MembersInjector implements MembersInjector<CommentLabelActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CommentLabelActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentLabelActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CommentLabelActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentLabelActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
