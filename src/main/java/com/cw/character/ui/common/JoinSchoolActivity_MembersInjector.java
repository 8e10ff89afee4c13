/*
 * Supplies a JoinSchoolActivity with a CommonPresenter taken from a Provider and stores it through
 * the base activity's presenter setter. The static create method is just a shorthand for the
 * constructor.
 */
package com.cw.character.ui.common;

import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("RedundantAnnotation")
public final class JoinSchoolActivity_MembersInjector implements MembersInjector<JoinSchoolActivity> {
 /**
  * Asked once for each injectMembers call, so whether activities share a presenter depends on the
  * provider's scope.
  */
 private final Provider<CommonPresenter> mPresenterProvider;
 
 	public JoinSchoolActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
 this.mPresenterProvider = mPresenterProvider;
 }
 
 	public static MembersInjector<JoinSchoolActivity> create(Provider<CommonPresenter> mPresenterProvider) {
 return new JoinSchoolActivity_MembersInjector(mPresenterProvider);
 }
 
 @Override
 public void injectMembers(JoinSchoolActivity instance) {
 BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
 }
 
}
