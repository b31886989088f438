package com.uber.autodispose;

import com.uber.autodispose.observers.AutoDisposingMaybeObserver;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

/**
 * AutoDispose's scoped Maybe observer under the short name the app's copy of the scoped Maybe
 * subscribes with: it passes the signals on to the delegate until the scope ends, then disposes
 * the upstream. It is AutoDispose's own (package-private) AutoDisposingMaybeObserverImpl.
 */
public final class f<T> implements AutoDisposingMaybeObserver<T> {

    private final AutoDisposingMaybeObserverImpl<T> impl;

    public f(CompletableSource scope, MaybeObserver<? super T> delegate) {
        this.impl = new AutoDisposingMaybeObserverImpl<>(scope, delegate);
    }

    @Override
    public MaybeObserver<? super T> delegateObserver() {
        return impl.delegateObserver();
    }

    @Override
    public void onSubscribe(Disposable d) {
        impl.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
        impl.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        impl.onError(e);
    }

    @Override
    public void onComplete() {
        impl.onComplete();
    }

    @Override
    public void dispose() {
        impl.dispose();
    }

    @Override
    public boolean isDisposed() {
        return impl.isDisposed();
    }
}
