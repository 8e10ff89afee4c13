/*
 * Puts a TeacherPresenter into a RewordHistoryActivity. The constructor and create only keep the
 * Provider, and each injectMembers call takes one get() from it and passes the result to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewordHistoryActivity_MembersInjector implements MembersInjector<RewordHistoryActivity> {
    private final Provider<TeacherPresenter> mPresenterProvider;

    public RewordHistoryActivity_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<RewordHistoryActivity> create(Provider<TeacherPresenter> mPresenterProvider) {
        return new RewordHistoryActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RewordHistoryActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
