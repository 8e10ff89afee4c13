/*
 * Gives a StuFileFragment its presenter by taking a TeacherPresenter from the provider on each
 * injectMembers call and passing it to the base fragment injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StuFileFragment_MembersInjector implements MembersInjector<StuFileFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public StuFileFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StuFileFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new StuFileFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StuFileFragment instance) {
    // The base injector sets the fragment's mPresenter field, which loadData uses for both
    // requests.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
