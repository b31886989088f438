/*
 * A Maybe that runs an Action once per subscription and signals completion without a value, or the
 * action's error. A fresh empty Disposable lets the observer cancel: disposal before the run skips
 * the action, and disposal afterwards suppresses the signal, with a suppressed error routed to
 * RxJavaPlugins. Fatal errors are rethrown first.
 */
package com.dalreren.perftest;

import java.util.concurrent.Callable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class CompletableFromRunnable<T> extends Maybe<T> implements Callable<T> {

    public final Action action;

    public CompletableFromRunnable(Action action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable d = io.reactivex.disposables.Disposables.empty();
        observer.onSubscribe(d);
        if (!d.isDisposed()) {
            try {
                action.run();
            } catch (Throwable ex) {
                RxExceptions.rethrowIfFatal(ex);
                if (!d.isDisposed()) {
                    observer.onError(ex);
                } else {
                    RxJavaPlugins.onError(ex);
                }
                return;
            }
            if (!d.isDisposed()) {
                observer.onComplete();
            }
        }
    }

    @Override
    public T call() throws Exception {
        // As a Callable it runs the action and yields null, an empty result.
        action.run();

        return null;
    }
}
