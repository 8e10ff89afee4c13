/*
 * Supplies CourseListActivity's presenter: injectMembers calls get() on the provider each time it
 * runs and hands the result to the base activity's injector, which sets mPresenter. create and the
 * constructor only store the provider.
 */
package com.cw.character.ui.parent;

import com.cw.character.mvp.presenter.ParentPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseListActivity_MembersInjector implements MembersInjector<CourseListActivity> {
    private final Provider<ParentPresenter> mPresenterProvider;

    public CourseListActivity_MembersInjector(Provider<ParentPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CourseListActivity> create(Provider<ParentPresenter> mPresenterProvider) {
        return new CourseListActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CourseListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
