/*
 * Supplies a CommentTagCharActivity with its TeacherPresenter: the injector keeps a Provider, and
 * each injectMembers call takes one presenter from it and hands it to the base activity's
 * injector, which places it on the activity.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommentTagCharActivity_MembersInjector implements MembersInjector<CommentTagCharActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CommentTagCharActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentTagCharActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CommentTagCharActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentTagCharActivity instance) {
    // One get() per injection, so whether activities share a presenter instance depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
