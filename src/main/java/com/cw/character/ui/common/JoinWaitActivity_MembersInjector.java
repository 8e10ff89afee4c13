/*
 * Supplies a JoinWaitActivity with a MainPresenter from a Provider and sets it through the base
 * activity's presenter setter. The static create method only wraps the constructor.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.MainPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("RedundantAnnotation")
public final class JoinWaitActivity_MembersInjector implements MembersInjector<JoinWaitActivity> {
 private final Provider<MainPresenter> mPresenterProvider;
 
 	public JoinWaitActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
 this.mPresenterProvider = mPresenterProvider;
 }
 
 	public static MembersInjector<JoinWaitActivity> create(Provider<MainPresenter> mPresenterProvider) {
 return new JoinWaitActivity_MembersInjector(mPresenterProvider);
 }
 
 @Override
 public void injectMembers(JoinWaitActivity instance) {
 // Calls the provider on every injection, so scoping is up to the provider.
 BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
 }
 
}
