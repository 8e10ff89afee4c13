/*
 * Puts a TeacherPresenter into a RewordFragment. The constructor and create only keep the
 * Provider, and each injectMembers call takes one get() from it and passes the result to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewordFragment_MembersInjector implements MembersInjector<RewordFragment> {
    private final Provider<TeacherPresenter> mPresenterProvider;

    public RewordFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<RewordFragment> create(Provider<TeacherPresenter> mPresenterProvider) {
        return new RewordFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RewordFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
