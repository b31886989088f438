/*
 * Completable that runs one Action on the subscribing thread when subscribed, then signals
 * onComplete, or onError if the action throws, unless the observer disposed first.
 */
package com.dalreren.perftest;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class RunnableCompletable extends Completable {
    public final Action action;

    public RunnableCompletable(Action run) {
        this.action = run;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // A fresh disposable per subscription lets the observer cancel inside onSubscribe, which
        // the next check honours by skipping the action entirely.
        Disposable d = io.reactivex.disposables.Disposables.empty();
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }

        try {
            this.action.run();
        } catch (Throwable e) {
            // Runs before any delivery, so whatever FatalErrors.throwIfFatal throws escapes
            // subscribe instead of reaching onError.
            FatalErrors.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                // Observer is already disposed: hand the error to the global handler
                RxErrorHooks.onError(e);
            }

            return;
        }

        // Disposal during the action drops the completion signal as well.
        if (!d.isDisposed()) {
            observer.onComplete();
        }

    }
}
