package com.uber.autodispose;

import com.uber.autodispose.observers.AutoDisposingSingleObserver;

import io.reactivex.CompletableSource;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * AutoDispose's scoped single observer under the short name the app's copy of the scoped Single
 * subscribes with: it passes the signals on to the delegate until the scope ends, then disposes
 * the upstream. It is AutoDispose's own (package-private) AutoDisposingSingleObserverImpl.
 */
public final class g<T> implements AutoDisposingSingleObserver<T> {

    private final AutoDisposingSingleObserverImpl<T> impl;

    public g(CompletableSource scope, SingleObserver<? super T> delegate) {
        this.impl = new AutoDisposingSingleObserverImpl<>(scope, delegate);
    }

    @Override
    public SingleObserver<? super T> delegateObserver() {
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
    public void dispose() {
        impl.dispose();
    }

    @Override
    public boolean isDisposed() {
        return impl.isDisposed();
    }
}
