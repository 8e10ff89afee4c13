/*
 * Injects the TeacherPresenter into Char1WrapNewFragment for Dagger, taking it from the held
 * provider and setting it through BaseFragment_MembersInjector into the fragment's mPresenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Char1WrapNewFragment_MembersInjector implements MembersInjector<Char1WrapNewFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public Char1WrapNewFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Char1WrapNewFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new Char1WrapNewFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Char1WrapNewFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
