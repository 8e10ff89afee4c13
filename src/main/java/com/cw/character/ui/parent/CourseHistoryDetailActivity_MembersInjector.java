/*
 * A Dagger members injector that injects a ParentPresenter from the provider into the detail
 * activity through the base activity's presenter injector.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CourseHistoryDetailActivity_MembersInjector implements MembersInjector<CourseHistoryDetailActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public CourseHistoryDetailActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseHistoryDetailActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new CourseHistoryDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseHistoryDetailActivity instance) {
    // A new presenter instance is taken from the provider on each injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
