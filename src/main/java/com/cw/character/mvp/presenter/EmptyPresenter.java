/*
 * Presenter with no requests of its own. It passes model and view to BasePresenter and holds the
 * error handler only until destruction, one instance per activity scope.
 */
package com.cw.character.mvp.presenter;

import com.cw.character.mvp.contract.EmptyContract;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EmptyPresenter extends BasePresenter<EmptyContract.Model, EmptyContract.View> {
    private RxErrorHandler mErrorHandler;

    /**
     * The RxErrorHandler is injected alongside model and view but is not used by any method here.
     */
    @Inject
    public EmptyPresenter(EmptyContract.Model model, EmptyContract.View rootView
            , RxErrorHandler handler
    ) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the destroyed presenter no longer holds the handler.
        this.mErrorHandler = null;
    }

}
