/*
 * Injects FoundParentFragment's presenter. It keeps a Provider of TeacherPresenter, and on each
 * injectMembers call it takes an instance from the provider. It then hands that instance to the
 * base fragment injector, which sets the fragment's mPresenter.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoundParentFragment_MembersInjector implements MembersInjector<FoundParentFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public FoundParentFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FoundParentFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new FoundParentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FoundParentFragment instance) {
    // get() runs on every injection, so whether fragments share a presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
