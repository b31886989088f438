/*
 * Builds the real CompletableSource lazily: every subscription calls supplier once and subscribes
 * the observer to whatever it returns. If supplier throws or returns null, no inner subscribe
 * happens.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.internal.functions.ObjectHelper;

public final class DeferredCompletable extends Completable {
    public final Callable<? extends CompletableSource> supplier;

    public DeferredCompletable(Callable<? extends CompletableSource> completableSupplier) {
        this.supplier = completableSupplier;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        CompletableSource completable;
        try {
            completable = ObjectHelper.requireNonNull(supplier.call(), "The completableSupplier returned a null CompletableSource");
        } catch (Throwable e) {
            ExceptionUtils.reportError(e);
            // EmptyDisposable.error first gives the observer a disposable through onSubscribe and
            // then calls onError, keeping the RxJava order of onSubscribe before any terminal
            // event.
            EmptyDisposable.error(e, observer);
            return;
        }

        completable.subscribe(observer);
    }
}
