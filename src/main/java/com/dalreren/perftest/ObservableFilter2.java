/*
 * Reduces a source stream to a single Boolean: false as soon as one item fails the predicate, or
 * true if the source completes with every item passing. FilterObserver sits between the source and
 * the subscriber. Its done flag lets at most one result and one terminal event reach downstream,
 * and it disposes the upstream subscription once the answer is known early. Fatal predicate
 * exceptions are rethrown; any other exception becomes onError.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ObservableFilter2<T> extends ObservableBase<T,Boolean> {
    public final Predicate2<? super T> predicate;

    public ObservableFilter2(ObservableSource<T> source, Predicate2<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super Boolean> t) {
        source.subscribe(new FilterObserver<T>(t, predicate));
    }

    public static final class FilterObserver<T> implements Observer<T>,Disposable{
        public final Observer<? super Boolean> downstream;
        public final Predicate2<? super T> predicate;

        /**
         * Set once in onSubscribe. dispose and isDisposed delegate to it, so they need onSubscribe
         * to have run first.
         */
        public Disposable upstream;

        /**
         * Set once a result or an error has been sent, so later events are ignored or routed away.
         */
        public boolean done;

        public FilterObserver(Observer<? super Boolean> downstream, Predicate2<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe and keeps the first upstream.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                // Fatal errors propagate. Any other error cancels the source and ends the stream
                // with that error.
                RxExceptions.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }
            // Example: items 2, 4, 5 with an is-even predicate. 5 fails, so downstream gets false
            // and then onComplete, and the source is cancelled.
            if (!b) {
                done = true;
                upstream.dispose();
                downstream.onNext(false);
                downstream.onComplete();
            }

        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error that arrives after the result has been sent goes to the global handler
                // instead of downstream.
                RxPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // Reaching here means no item failed, and that includes an empty source, which yields
            // true.
            downstream.onNext(true);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
