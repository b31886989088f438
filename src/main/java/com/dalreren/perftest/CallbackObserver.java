/*
 * Wraps a downstream observer so that a callback sees the upstream disposable before the
 * downstream does, and an action runs when the chain is disposed. `onSubscribe` runs the callback,
 * then stores the upstream and passes this object downstream. `dispose`, `onError` and
 * `onComplete` each replace the upstream with the DISPOSED marker, so only the first of them takes
 * effect.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class CallbackObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;
    public final ConsumerCallback<? super Disposable> onSubscribeAction;
    public final Action onDisposeAction;

    /**
     * Null until `onSubscribe` succeeds; DISPOSED after dispose, a terminal event or a failed
     * subscribe callback.
     */
    public Disposable upstream;

    public CallbackObserver(Observer<? super T> actual, ConsumerCallback<? super Disposable> onSubscribe, Action onDispose) {
        this.downstream = actual;
        this.onSubscribeAction = onSubscribe;
        this.onDisposeAction = onDispose;
    }

    @Override public void dispose() {
        Disposable s = upstream;
        if (s != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            try {
                onDisposeAction.run();
            } catch (Throwable e) {
                RxExceptions.reportError(e);
                RxErrorHooks.onError(e);
            }
            s.dispose();
        }
    }

    @Override public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override public void onSubscribe(Disposable s) {

        try {
            onSubscribeAction.accept(s);
        } catch (Throwable e) {
            RxExceptions.reportError(e);
            s.dispose();
            upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(e, downstream);
            return;
        }

        // `validate` rejects a second subscription while an upstream is already set.
        if (DisposableHelper.validate(upstream, s)) {
            upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override public void onError(Throwable t) {
        Disposable s = upstream;
        if (s != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(t);
        } else {
            RxErrorHooks.onError(t);
        }
    }

    @Override public void onComplete() {
        Disposable s = upstream;
        if (s != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }
}
