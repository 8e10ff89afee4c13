/*
 * Dagger members injector that, on each injectMembers call, takes a TeacherPresenter from the
 * provider and sets it as the fragment's mPresenter through BaseFragment_MembersInjector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Char3innerFragment_MembersInjector implements MembersInjector<Char3innerFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public Char3innerFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Char3innerFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new Char3innerFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Char3innerFragment instance) {
    // Provider.get runs once per injected fragment, so whether fragments share one presenter
    // depends on the provider's binding.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
