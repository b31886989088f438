/*
 * Single that subscribes to two sources and emits whether their success values are equal. Both
 * observers share a two-slot array, a counter and one CompositeDisposable passed downstream, so
 * disposing the result cancels both sources. The observer whose success brings the counter to 2
 * compares the slots with ObjectChecks.areEqual. The first error forces the counter to 2, disposes
 * the other source and signals downstream, and any later error is passed to RxJavaPlugins.Y.
 */
package com.dalreren.perftest;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class SingleEqualsComparison<T> extends Single<Boolean> {
    public final SingleSource<? extends T> first;
    public final SingleSource<? extends T> second;

    public SingleEqualsComparison(SingleSource<? extends T> first, SingleSource<? extends T> second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.dalreren.perftest.Observable3
    public void subscribeActual(SingleObserver<? super Boolean> s) {
        AtomicInteger count = new AtomicInteger();
        Object[] values = {null, null};
        CompositeDisposable disposable = new CompositeDisposable();
        s.onSubscribe(disposable);
        this.first.subscribe(new EqualsObserver(0, disposable, values, s, count));
        this.second.subscribe(new EqualsObserver(1, disposable, values, s, count));
    }

    public static class EqualsObserver<T> implements SingleObserver<T> {
        public final CompositeDisposable disposables;
        public final int index;
        public final Object[] values;
        public final SingleObserver<? super Boolean> downstream;
        public final AtomicInteger remaining;

        public EqualsObserver(int index, CompositeDisposable disposables, Object[] values, SingleObserver<? super Boolean> downstream, AtomicInteger remaining) {
            this.index = index;
            this.disposables = disposables;
            this.values = values;
            this.downstream = downstream;
            this.remaining = remaining;
        }

        @Override // com.dalreren.perftest.Observer3
        public void onSubscribe(Disposable d) {
            this.disposables.add(d);
        }

        @Override // com.dalreren.perftest.Observer3
        public void onSuccess(T value) {
            // Each observer writes only its own slot before the atomic increment, so the observer
            // that reaches 2 sees both values.
            this.values[this.index] = value;
            if (this.remaining.incrementAndGet() == 2) {
                this.downstream.onSuccess(ObjectChecks.areEqual(this.values[0], this.values[1]));
            }
        }

        @Override // com.dalreren.perftest.Observer3
        public void onError(Throwable t) {
            int state;
            do {
                state = this.remaining.get();
                // A count of 2 means a result or an error has already gone downstream, so this
                // error must not reach it.
                if (state >= 2) {
                    RxJavaPlugins.Y(t);
                    return;
                }
            } while (!this.remaining.compareAndSet(state, 2));
            this.disposables.dispose();
            this.downstream.onError(t);
        }
    }
}
