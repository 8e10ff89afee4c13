/*
 * Dagger members injector for NoticeFragment: it holds a provider of TeacherPresenter and, for
 * each injection, gets one presenter and stores it in the fragment's presenter field through the
 * base fragment injector.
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
public final class NoticeFragment_MembersInjector implements MembersInjector<NoticeFragment> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public NoticeFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NoticeFragment> create(Provider<TeacherPresenter> mPresenterProvider) {
    return new NoticeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NoticeFragment instance) {
    // The provider is called on each injection, so whether instances are shared depends on its
    // scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
