/*
 * Supplies ContactsFragment with its presenter. It holds a provider of CommonPresenter, and each
 * injectMembers call takes a presenter from that provider and stores it in the fragment's
 * mPresenter through the base fragment injector.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public ContactsFragment_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContactsFragment> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new ContactsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    // Calls get on every injection. Whether the same presenter instance comes back depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
