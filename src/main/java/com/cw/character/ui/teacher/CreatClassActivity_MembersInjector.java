/*
 * Supplies a CreatClassActivity with its TeacherPresenter by keeping a Provider and, on each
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
public final class CreatClassActivity_MembersInjector implements MembersInjector<CreatClassActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CreatClassActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CreatClassActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CreatClassActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CreatClassActivity instance) {
    // Must run before the activity touches mPresenter, for example from its submit handler.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
