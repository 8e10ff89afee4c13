/*
 * Injects the TeacherPresenter field of Char1WrapFragment through the base fragment's injector,
 * taking a new value from the provider on every injectMembers call.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Char1WrapFragment_MembersInjector implements MembersInjector<Char1WrapFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public Char1WrapFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Char1WrapFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    // Wraps the provider; nothing is fetched until injection.
    return new Char1WrapFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Char1WrapFragment instance) {
    // Each call asks the provider for a presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
