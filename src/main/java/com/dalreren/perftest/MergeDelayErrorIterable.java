/*
 * Completes once every CompletableSource from an iterable has finished, delaying any errors until
 * all have ended. Sources are subscribed as they are iterated. Each goes through an inner observer
 * that shares the downstream observer, one CompositeDisposable, one error accumulator and one
 * in-flight counter.
 */
package com.dalreren.perftest;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;

public final class MergeDelayErrorIterable extends Completable {

    public final Iterable<? extends CompletableSource> sources;

    public MergeDelayErrorIterable(Iterable<? extends CompletableSource> sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(CompletableObserver completableObserver) {
        CompositeDisposable set = new CompositeDisposable();
        // Handing the set downstream before iterating lets a dispose during the loop be seen by
        // the isDisposed checks, which then stop without any signal.
        completableObserver.onSubscribe(set);

        Iterator<? extends CompletableSource> iterator;

        try {
            iterator = ObjectHelper.requireNonNull(sources.iterator(), "The source iterator returned is null");
        } catch (Throwable e) {
            RxExceptions.throwIfFatal(e);
            completableObserver.onError(e);
            return;
        }

        // Starts at one so completion is only signalled after the loop has finished.
        AtomicInteger wip = new AtomicInteger(1);

        AtomicThrowable error = new AtomicThrowable();

        for (; ; ) {

            if (set.isDisposed()) {
                return;
            }

            boolean hasNext;

            try {
                hasNext = iterator.hasNext();
            } catch (Throwable e) {
                RxExceptions.throwIfFatal(e);
                error.addThrowable(e);
                break;
            }

            if (!hasNext) {
                break;
            }

            if (set.isDisposed()) {
                return;
            }

            CompletableSource source;

            try {
                source = ObjectHelper.requireNonNull(iterator.next(), "The iterator returned a null CompletableSource");
            } catch (Throwable e) {
                RxExceptions.throwIfFatal(e);
                error.addThrowable(e);
                break;
            }

            if (set.isDisposed()) {
                return;
            }

            wip.getAndIncrement();

            source.subscribe(new MergeDelayErrorArray.InnerObserver(completableObserver, set, error, wip));
        }

        // Removes the loop's own count, and only if that brings the counter to zero is the final
        // signal sent here. With no sources, 1 becomes 0 and onComplete follows, unless iteration
        // itself failed, in which case onError carries that failure.
        if (wip.decrementAndGet() == 0) {
            Throwable ex = error.terminate();
            if (ex == null) {
                completableObserver.onComplete();
            } else {
                completableObserver.onError(ex);
            }
        }
    }
}
