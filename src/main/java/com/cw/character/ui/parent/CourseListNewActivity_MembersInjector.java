/*
 * Dagger members injector for CourseListNewActivity. It keeps a ParentPresenter Provider and, on
 * each injectMembers call, takes one presenter from that provider and passes it with the activity
 * to the base activity's presenter-injection helper.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseListNewActivity_MembersInjector implements MembersInjector<CourseListNewActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public CourseListNewActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that wraps the given provider; it does the same as calling the constructor.
   */
  public static MembersInjector<CourseListNewActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new CourseListNewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseListNewActivity instance) {
    // get() is called on every injection, so the provider's own scoping decides whether activities
    // share a presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
