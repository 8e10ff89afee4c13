/*
 * Injects the CommonPresenter into EditProfileActivity. create wraps the provider, and
 * injectMembers runs when the Dagger component injects the activity. It takes a presenter from the
 * provider and hands it to the base activity's injector to set mPresenter, which imgAdd later
 * uses.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public EditProfileActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditProfileActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new EditProfileActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(EditProfileActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());}
}
