/*
 * Supplies a GroupInfoActivity with its TeacherPresenter by keeping a Provider and, on each
 * injectMembers call, taking one presenter from it and handing it to the base activity's injector.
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
public final class GroupInfoActivity_MembersInjector implements MembersInjector<GroupInfoActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public GroupInfoActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GroupInfoActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new GroupInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GroupInfoActivity instance) {
    // Must run before onResume, because loadData calls the presenter right away.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
