/*
 * Dagger members injector for CourseParentActivity. It keeps a ParentPresenter Provider and, on
 * each injectMembers call, takes one presenter from it and passes it to the base activity's
 * presenter-injection helper.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseParentActivity_MembersInjector implements MembersInjector<CourseParentActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public CourseParentActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that wraps the given provider; it does the same as calling the constructor.
   */
  public static MembersInjector<CourseParentActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new CourseParentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseParentActivity instance) {
    // The provider is asked for a presenter on every injection, so its own scoping decides
    // sharing.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
