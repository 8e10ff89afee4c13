/*
 * Supplies ContactsInfoActivity with its presenter. It holds a provider of CommonPresenter, and
 * each injectMembers call takes a presenter from it and stores it in the activity's mPresenter
 * through the base activity injector.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactsInfoActivity_MembersInjector implements MembersInjector<ContactsInfoActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public ContactsInfoActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContactsInfoActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new ContactsInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContactsInfoActivity instance) {
    // Calls get once per injection. Instance reuse depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
