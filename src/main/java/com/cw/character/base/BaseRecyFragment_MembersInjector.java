/*
 * Dagger member injector for BaseRecyFragment. create wraps a presenter provider, and
 * injectMembers asks that provider for a presenter each time it is called and stores it in the
 * fragment through BaseFragment_MembersInjector.injectMPresenter.
 */
package com.cw.character.base;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BaseRecyFragment_MembersInjector<T, P extends IPresenter>
        implements MembersInjector<BaseRecyFragment<T, P>> {
  private final Provider<P> mPresenterProvider;

  public BaseRecyFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T, P extends IPresenter> MembersInjector<BaseRecyFragment<T, P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseRecyFragment_MembersInjector<T, P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseRecyFragment<T, P> instance) {
    // Whether each injection gets a new presenter or a shared one depends on how the provider is
    // bound.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
