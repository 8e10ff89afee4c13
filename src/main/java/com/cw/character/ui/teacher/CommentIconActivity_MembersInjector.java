/*
 * Injects the CommentIconActivity presenter. It holds a provider of CommonPresenter, and each
 * injectMembers call gets a presenter from it and passes it to the base activity's injector, which
 * sets mPresenter. create is a static factory for the same injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentIconActivity_MembersInjector implements MembersInjector<CommentIconActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public CommentIconActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentIconActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new CommentIconActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentIconActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
