/*
 * Supplies a FoundFragment with its TeacherPresenter: it keeps a Provider and, on each
 * injectMembers call, takes one presenter from it and passes it to the base fragment's injector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FoundFragment_MembersInjector implements MembersInjector<FoundFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public FoundFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FoundFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new FoundFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FoundFragment instance) {
    // Uses the fragment-side base injector rather than the activity one used by the screens beside
    // it.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
