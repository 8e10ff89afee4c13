/*
 * Dagger members injector that, on each injectMembers call, takes a TeacherPresenter from the
 * provider and sets it as the activity's mPresenter through BaseActivity_MembersInjector.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CharSearchActivity_MembersInjector implements MembersInjector<CharSearchActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public CharSearchActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CharSearchActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new CharSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CharSearchActivity instance) {
    // Provider.get runs once per injected activity, so which presenter instance arrives depends on
    // the provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
