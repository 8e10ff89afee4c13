/*
 * Holds a TeacherPresenter provider and, on each injectMembers call, takes a presenter from it and
 * passes it to the base fragment's presenter injector, which assigns the fragment's presenter.
 */
package com.cw.character.ui.teacher;

import com.cw.character.mvp.presenter.TeacherPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassDetailFragment_MembersInjector implements MembersInjector<ClassDetailFragment> {
    private final Provider<TeacherPresenter> mPresenterProvider;

    public ClassDetailFragment_MembersInjector(Provider<TeacherPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ClassDetailFragment> create(Provider<TeacherPresenter> mPresenterProvider) {
        return new ClassDetailFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ClassDetailFragment instance) {
        // Each injection calls get() once; whether that yields a new presenter depends on the
        // provider.
        BaseFragment_MembersInjector.injectMPresenter(instance,mPresenterProvider.get());
    }
}
