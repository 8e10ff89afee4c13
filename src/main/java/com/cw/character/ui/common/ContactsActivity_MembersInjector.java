/*
 * Supplies ContactsActivity's presenter. Each injectMembers call takes a CommonPresenter from the
 * provider held since construction and passes it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ContactsActivity_MembersInjector implements MembersInjector<ContactsActivity> {
    private final Provider<CommonPresenter> mPresenterProvider;

    public ContactsActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ContactsActivity> create(
            Provider<CommonPresenter> mPresenterProvider) {
        return new ContactsActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ContactsActivity instance) {
        // Injection must finish before setData, because loadData calls mPresenter directly.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
