/*
 * Injects the TeacherPresenter into Char2Fragment for Dagger, taking it from the stored provider
 * and setting it through BaseFragment_MembersInjector into the fragment's mPresenter field.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Char2Fragment_MembersInjector implements MembersInjector<Char2Fragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public Char2Fragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Char2Fragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new Char2Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Char2Fragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
