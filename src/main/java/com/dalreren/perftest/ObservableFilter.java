/*
 * Reduces an upstream sequence to one Boolean. It emits true as soon as any item passes the
 * predicate, then disposes the upstream, or emits false if the upstream completes with no match.
 * Errors from the upstream or from the predicate end the sequence with onError.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ObservableFilter<T> extends ObservableBase<T,Boolean> {
   public final Predicate2<? super T> predicate;

    public ObservableFilter(ObservableSource<T> source, Predicate2<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super Boolean> observer) {
        source.subscribe(new FilterObserver<>(observer,predicate));
    }

    public static final class FilterObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super Boolean> downstream;
        public final Predicate2<? super T> predicate;
        public Disposable upstream;
        /**
         * Set on the first terminal event, so later items, completions or errors are not sent
         * downstream.
         */
        public boolean done;
        public FilterObserver(Observer<? super Boolean> observer, Predicate2<? super T> predicate) {
            this.downstream = observer;
            this.predicate = predicate;
        }

        @Override
        public void onComplete() {
            if(!done) {
                done = true;
                downstream.onNext(false);
                downstream.onComplete();
            }

        }

        @Override
        public void onError(Throwable e) {
            if(done) {
                // An error that arrives after termination cannot go downstream, so it goes to
                // RxJavaPlugins.onError instead.
                RxJavaPlugins.onError(e);
            }else {
                done = true;
                downstream.onError(e);
            }
            
        }

        @Override
        public void onNext(T item) {
            if(done)return;
            boolean isValid;
            try {
                isValid = predicate.test(item);
            }catch (Throwable t) {
                Exceptions2.throwIfFatal(t);
                upstream.dispose();
                onError(t);
                return;
            }
            if(isValid) {
                // Marked done before disposing, so any signal the upstream still sends is ignored.
                done = true;
                upstream.dispose();
                downstream.onNext(true);
                downstream.onComplete();
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Only the first Disposable is accepted; validate rejects a second one.
            if(DisposableHelper.validate(upstream,disposable)) {
                this.upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
