/*
 * Supplies the activity's presenter for Dagger. The component's inject call hands the activity to
 * injectMembers, which takes a presenter from the provider and stores it through the base
 * activity's injector. Each call reads the provider again, so whether the instance is shared
 * depends on the provider's binding.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class EditClassImgActivity_MembersInjector implements MembersInjector<EditClassImgActivity> {
  private final Provider<TeacherPresenter> mPresenterProvider;

  public EditClassImgActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditClassImgActivity> create(
      Provider<TeacherPresenter> mPresenterProvider) {
    return new EditClassImgActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(EditClassImgActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());}
}
