/*
 * Injects a TeacherPresenter into CommentImgActivity's mPresenter field through the base
 * activity's injector. Each injectMembers call takes a value from the provider, so whether the
 * instance is shared depends on how that provider is scoped in the teacher component.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentImgActivity_MembersInjector implements MembersInjector<CommentImgActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CommentImgActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentImgActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CommentImgActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentImgActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
