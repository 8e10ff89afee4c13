/*
 * Sets DissolveGroupActivity's presenter field: each injectMembers call takes one TeacherPresenter
 * from the provider and passes it to the base activity injector, which assigns mPresenter.
 */
package com.cw.character.ui.user;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DissolveGroupActivity_MembersInjector implements MembersInjector<DissolveGroupActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public DissolveGroupActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DissolveGroupActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new DissolveGroupActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DissolveGroupActivity instance) {
    // get() is called on every injection, so whether instances share a presenter depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
