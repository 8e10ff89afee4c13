/*
 * Supplies a MessageActivity with a CommonPresenter from a Provider and stores it through the base
 * activity's presenter setter. The static create method is only a shorthand for the constructor.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("RedundantAnnotation")
public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
 private final Provider<CommonPresenter> mPresenterProvider;
 
 	public MessageActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
 this.mPresenterProvider = mPresenterProvider;
 }
 
 	public static MembersInjector<MessageActivity> create(Provider<CommonPresenter> mPresenterProvider) {
 return new MessageActivity_MembersInjector(mPresenterProvider);
 }
 
 @Override
 public void injectMembers(MessageActivity instance) {
 // Gets a presenter from the provider on each call, so sharing depends on the provider's scope.
 BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
 }
 
}
