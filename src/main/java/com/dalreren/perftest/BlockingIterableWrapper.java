/*
 * Each iterator() call subscribes a fresh IterableSubscriber seeded with initialValue to the
 * source. The subscriber overwrites one volatile slot with every value, error or completion it
 * receives. The iterator reads that slot without waiting, so repeated next() calls may return the
 * same value again or skip values. Iteration ends only when a completion is stored, and a stored
 * error is rethrown from next().
 */
package com.dalreren.perftest;

import io.reactivex.ObservableSource;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;

import java.util.Iterator;
import java.util.NoSuchElementException;

import io.reactivex.observers.DefaultObserver;

/**
 * Wraps an existing {@link ObservableSource} and returns its values as an {@link Iterable} that
 * subscribes to the source {@link ObservableSource} for each new iterator.
 *
 * @param <T> value type
 */
public final class BlockingIterableWrapper<T> implements Iterable<T> {
    public final ObservableSource<T> source;
    public final T initialValue;

    public BlockingIterableWrapper(ObservableSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }

    @Override
    public Iterator<T> iterator() {
        IterableSubscriber<T> subscriber = new IterableSubscriber<T>(initialValue);
        source.subscribe(subscriber);
        return subscriber.newIterator();
    }

    public static final class IterableSubscriber<T> extends DefaultObserver<T> {
        public volatile Object latest;

        public IterableSubscriber(T initialValue) {
            latest = NotificationLite.next(initialValue);
        }

        @Override
        public void onNext(T t) {
            latest = NotificationLite.next(t);
        }

        @Override
        public void onError(Throwable e) {
            latest = NotificationLite.error(e);
        }

        @Override
        public void onComplete() {
            latest = NotificationLite.complete();
        }

        public IterableSubscriber<T>.SubscriberIterator newIterator() {
            return new SubscriberIterator();
        }

        public final class SubscriberIterator implements Iterator<T> {
            public Object buffered;

            @Override
            public boolean hasNext() {
                Object o = latest;
                // hasNext keeps what it saw so the following next() reports that same
                // notification, even if the source moves on between the two calls.
                buffered = o;
                // An error is not a completion, so hasNext() returns true and the next() call
                // throws it.
                return !NotificationLite.isComplete(o);
            }

            @Override
            public T next() {
                try {
                    Object o = buffered;
                    // buffered is null when next() is called without a preceding hasNext(); the
                    // current slot is then read directly.
                    if (o == null) {
                        o = latest;
                    }

                    if (NotificationLite.isComplete(o)) {
                        throw new NoSuchElementException();
                    }
                    if (NotificationLite.isError(o)) {
                        // wrapOrThrow throws Errors, returns RuntimeExceptions as they are, and
                        // wraps checked exceptions in a RuntimeException.
                        throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(o));
                    }

                    return NotificationLite.getValue(o);

                } finally {
                    // Clearing in finally ties each hasNext() result to one next() call only, even
                    // when next() throws.
                    buffered = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }
    }
}
