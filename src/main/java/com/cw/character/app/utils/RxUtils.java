/*
 * Provides a Retrofit-style Observable transformer for views. The request runs on the io scheduler
 * and results are observed on the main thread. The view's loading indicator shows on subscribe and
 * hides when the stream ends. If the view is a LifecycleOwner, its ON_DESTROY event ends the
 * stream early through takeUntil.
 */
package com.cw.character.app.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds static helpers only.
 */
public class RxUtils {

    /**
     * The private constructor blocks instances.
     */
    private RxUtils() {
    }

    /**
     * 请求在 io 线程执行，结果回到主线程；订阅时显示加载，结束时隐藏；界面销毁时取消请求
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final IView view) {
        // The first subscribeOn(io) applies to the source, so the request runs on io. The later
        // subscribeOn(mainThread) makes showLoading run on the main thread. doFinally calls
        // hideLoading on completion, error or disposal, and takeUntil disposes upstream when
        // destroyed emits.
        return observable -> observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideLoading)
                .takeUntil(destroyed(view));
    }

    /**
     * Returns the signal stream for takeUntil. A view that is not a LifecycleOwner gets never(),
     * so its requests run to the end.
     */
    private static Observable<Lifecycle.Event> destroyed(IView view) {
        if (!(view instanceof LifecycleOwner)) {
            return Observable.never();
        }
        // Lifecycle 只能在主线程增删观察者
        Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        // Emits only ON_DESTROY and nothing for other events. The stream never completes on its
        // own, and it stops only when takeUntil disposes it.
        return Observable.<Lifecycle.Event>create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            // Disposal removes the observer, on the main thread through unsubscribeOn, so a
            // finished request leaves no observer on the lifecycle.
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
