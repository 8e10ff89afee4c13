/*
 * Dagger members injector for ReceiptFragment: it wraps a TeacherPresenter provider and, on each
 * injection, gets one presenter and assigns it to the fragment through the base fragment injector.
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
public final class ReceiptFragment_MembersInjector implements MembersInjector<ReceiptFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public ReceiptFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReceiptFragment> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new ReceiptFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReceiptFragment instance) {
    // The provider is called once per injection, and its binding scope decides whether the
    // presenter instance is shared.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
