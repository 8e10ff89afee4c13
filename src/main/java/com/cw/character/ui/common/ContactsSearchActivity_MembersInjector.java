package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactsSearchActivity_MembersInjector implements MembersInjector<ContactsSearchActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public ContactsSearchActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContactsSearchActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new ContactsSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContactsSearchActivity instance) {
    // Calls the provider on every injection, so CommonPresenter's scope decides whether instances
    // are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
