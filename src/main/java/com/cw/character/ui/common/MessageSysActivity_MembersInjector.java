/*
 * Supplies a MessageSysActivity with a CommonPresenter from a Provider, set through the base
 * activity's presenter setter. The static create method is only a shorthand for the constructor.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("RedundantAnnotation")
public final class MessageSysActivity_MembersInjector implements MembersInjector<MessageSysActivity> {
 private final Provider<CommonPresenter> mPresenterProvider;
 
 	public MessageSysActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
 this.mPresenterProvider = mPresenterProvider;
 }
 
 	public static MembersInjector<MessageSysActivity> create(Provider<CommonPresenter> mPresenterProvider) {
 return new MessageSysActivity_MembersInjector(mPresenterProvider);
 }
 
 @Override
 public void injectMembers(MessageSysActivity instance) {
 // Fetches a presenter from the provider on each call, so sharing follows the provider's scope.
 BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
 }
 
}
