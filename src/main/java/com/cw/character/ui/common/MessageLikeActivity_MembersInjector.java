/*
 * Supplies a MessageLikeActivity with a CommonPresenter from a Provider, set through the base
 * activity's presenter setter. The static create method only calls the constructor.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("RedundantAnnotation")
public final class MessageLikeActivity_MembersInjector implements MembersInjector<MessageLikeActivity> {
 private final Provider<CommonPresenter> mPresenterProvider;
 
 	public MessageLikeActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
 this.mPresenterProvider = mPresenterProvider;
 }
 
 	public static MembersInjector<MessageLikeActivity> create(Provider<CommonPresenter> mPresenterProvider) {
 return new MessageLikeActivity_MembersInjector(mPresenterProvider);
 }
 
 @Override
 public void injectMembers(MessageLikeActivity instance) {
 // Asks the provider for a presenter on each call, so whether instances are shared depends on its
 // scope.
 BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
 }
 
}
