/*
 * Supplies the activity's presenter at injection time. injectMembers takes a TeacherPresenter from
 * the stored provider and passes it to the base activity's presenter setter. create is a static
 * factory that wraps the given provider.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StuFileActivity_MembersInjector implements MembersInjector<StuFileActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public StuFileActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StuFileActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new StuFileActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StuFileActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
