package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that gives SelectStudentActivity its presenter. Each injectMembers call
 * takes the TeacherPresenter from the provider passed to the constructor or to create, and stores
 * it in the activity through the base activity's mPresenter injector.
 */
public final class SelectStudentActivity_MembersInjector implements MembersInjector<SelectStudentActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public SelectStudentActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectStudentActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new SelectStudentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectStudentActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
