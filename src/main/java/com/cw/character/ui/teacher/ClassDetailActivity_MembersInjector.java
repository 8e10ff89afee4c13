/*
 * Dagger member injector for ClassDetailActivity: create stores a TeacherPresenter provider, and
 * injectMembers takes a fresh presenter from it and hands it to the base activity's injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassDetailActivity_MembersInjector
    implements MembersInjector<ClassDetailActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ClassDetailActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassDetailActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ClassDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassDetailActivity instance) {
    // The presenter is obtained from the provider on each call, not once in the constructor.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
