/*
 * A Dagger members injector that injects a ParentPresenter from its provider into the history list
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
public final class CourseHistoryListActivity_MembersInjector implements MembersInjector<CourseHistoryListActivity> {
  private final Provider<ParentPresenter> mPresenterProvider;

  public CourseHistoryListActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseHistoryListActivity> create(
      Provider<ParentPresenter> mPresenterProvider) {
    return new CourseHistoryListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseHistoryListActivity instance) {
    // A new presenter instance is taken from the provider on each injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
