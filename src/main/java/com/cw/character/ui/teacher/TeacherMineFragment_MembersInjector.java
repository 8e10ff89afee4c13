/*
 * Sets TeacherMineFragment's presenter field: each injectMembers call takes a value from the
 * provider and passes it to the base fragment injector, which assigns mPresenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeacherMineFragment_MembersInjector implements MembersInjector<TeacherMineFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public TeacherMineFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TeacherMineFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new TeacherMineFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TeacherMineFragment instance) {
    // get() runs once per injection, so whether fragments share a presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
