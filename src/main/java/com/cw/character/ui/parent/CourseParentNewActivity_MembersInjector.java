/*
 * Dagger members injector for CourseParentNewActivity. It keeps a ParentPresenter Provider and, on
 * each injectMembers call, takes one presenter from it and passes it with the activity to the base
 * activity's presenter-injection helper.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseParentNewActivity_MembersInjector implements MembersInjector<CourseParentNewActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public CourseParentNewActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that wraps the given provider; it does the same as calling the constructor.
   */
  public static MembersInjector<CourseParentNewActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new CourseParentNewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseParentNewActivity instance) {
    // The provider is asked for a presenter on every injection, so its own scoping decides whether
    // instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
