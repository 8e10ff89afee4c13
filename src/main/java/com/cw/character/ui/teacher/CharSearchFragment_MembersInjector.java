/*
 * Dagger members injector that, on each injectMembers call, takes a TeacherPresenter from the
 * provider and sets it as the fragment's mPresenter through BaseFragment_MembersInjector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CharSearchFragment_MembersInjector implements MembersInjector<CharSearchFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CharSearchFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CharSearchFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CharSearchFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CharSearchFragment instance) {
    // Provider.get runs once per injected fragment, so whether fragments share one presenter
    // depends on the provider's binding.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
