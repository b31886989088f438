package com.dalreren.perftest;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Completes only after every source from the iterable has terminated. Errors from the sources and
 * from the iterator are collected and reported together at the end.
 */
public final class MergeDelayErrorIterable extends BaseCompletable {

    public final Iterable<? extends Subscribable> sources;

    public MergeDelayErrorIterable(Iterable<? extends Subscribable> sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(CompletionObserver completableObserver) {
        DisposableSet set = new DisposableSet();
        completableObserver.onSubscribe(set);

        Iterator<? extends Subscribable> iterator;

        try {
            // A failing or null iterator is reported straight to the observer, before any source
            // has been subscribed.
            iterator = NullChecks.requireNonNull(sources.iterator(), "The source iterator returned is null");
        } catch (Throwable e) {
            RxExceptions.throwIfFatal(e);
            completableObserver.onError(e);
            return;
        }

        // Starts at one so completion is only signalled after the loop has finished.
        AtomicInteger wip = new AtomicInteger(1);

        AtomicThrowable error = new AtomicThrowable();

        for (; ; ) {

            // Disposal is checked around each iterator call, so iteration stops once the
            // downstream disposes.
            if (set.isDisposed()) {
                return;
            }

            boolean hasNext;

            try {
                hasNext = iterator.hasNext();
            } catch (Throwable e) {
                RxExceptions.throwIfFatal(e);
                // An iterator failure stops further subscriptions. Sources already subscribed keep
                // running, and the error is reported at the end.
                error.addThrowable(e);
                break;
            }

            if (!hasNext) {
                break;
            }

            if (set.isDisposed()) {
                return;
            }

            Subscribable source;

            try {
                source = NullChecks.requireNonNull(iterator.next(), "The iterator returned a null CompletableSource");
            } catch (Throwable e) {
                RxExceptions.throwIfFatal(e);
                error.addThrowable(e);
                break;
            }

            if (set.isDisposed()) {
                return;
            }

            // The count is raised before subscribing, so a source that finishes synchronously
            // cannot bring it to zero while the loop is still running.
            wip.getAndIncrement();

            source.subscribe(new MergeDelayErrorArray.InnerObserver(completableObserver, set, error, wip));
        }

        // This releases the initial count of one. With an empty iterable, 1 drops to 0 and the
        // observer is signalled right here.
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
