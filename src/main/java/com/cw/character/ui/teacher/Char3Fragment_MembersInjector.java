/*
 * Dagger members injector for Char3Fragment. Each injectMembers call takes a TeacherPresenter from
 * the provider and stores it as the fragment's mPresenter through the base fragment's injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Char3Fragment_MembersInjector implements MembersInjector<Char3Fragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public Char3Fragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Char3Fragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new Char3Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Char3Fragment instance) {
    // A presenter is fetched per injection, so sharing depends on the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
