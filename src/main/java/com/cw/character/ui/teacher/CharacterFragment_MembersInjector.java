/*
 * Dagger members injector for CharacterFragment's presenter. create wraps a provider, and each
 * injectMembers call asks that provider for a TeacherPresenter and hands it to the base fragment's
 * injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CharacterFragment_MembersInjector implements MembersInjector<CharacterFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CharacterFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CharacterFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CharacterFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CharacterFragment instance) {
    // Calls get() on every injection; the provider's own scoping decides whether the presenter is
    // new or shared.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
