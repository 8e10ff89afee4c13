/*
 * Supplies ContainerActivity with its presenter. It holds a provider of CommonPresenter, and each
 * injectMembers call takes a presenter from it and stores it in the activity's mPresenter through
 * the base activity injector.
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
public final class ContainerActivity_MembersInjector implements MembersInjector<ContainerActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public ContainerActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContainerActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new ContainerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContainerActivity instance) {
    // Calls get once per injection. Instance reuse depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
