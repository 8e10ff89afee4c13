/*
 * Dagger member injector for BaseRecyclerActivity. create wraps a presenter provider, and
 * injectMembers asks that provider for a presenter each time it runs and stores it in the activity
 * through BaseActivity_MembersInjector.injectMPresenter.
 */
package com.cw.character.base;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BaseRecyclerActivity_MembersInjector<T, P extends IPresenter>
        implements MembersInjector<BaseRecyclerActivity<T, P>> {
  private final Provider<P> mPresenterProvider;

  public BaseRecyclerActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T, P extends IPresenter> MembersInjector<BaseRecyclerActivity<T, P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseRecyclerActivity_MembersInjector<T, P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseRecyclerActivity<T, P> instance) {
    // Whether each injection gets a new presenter or a shared one depends on how the provider is
    // bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
