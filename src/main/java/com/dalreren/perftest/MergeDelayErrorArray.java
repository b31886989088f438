package com.dalreren.perftest;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Merging completables with their errors delayed: the observer each source is subscribed with.
 */
public final class MergeDelayErrorArray {

    private MergeDelayErrorArray() {
    }

    /**
     * Holds its source's disposable in the shared set, collects its error, and when the last of
     * the running sources (the wip count) ends, completes the downstream or hands it every error
     * collected.
     */
    public static final class InnerObserver implements CompletableObserver {
        public final CompletableObserver downstream;
        public final CompositeDisposable set;
        public final AtomicThrowable error;
        public final AtomicInteger wip;

        public InnerObserver(CompletableObserver downstream, CompositeDisposable set, AtomicThrowable error,
                             AtomicInteger wip) {
            this.downstream = downstream;
            this.set = set;
            this.error = error;
            this.wip = wip;
        }

        @Override
        public void onSubscribe(Disposable d) {
            set.add(d);
        }

        @Override
        public void onError(Throwable e) {
            // An error that comes after the errors were handed downstream has nowhere to go but
            // the global hook.
            if (error.addThrowable(e)) {
                tryTerminate();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            tryTerminate();
        }

        void tryTerminate() {
            if (wip.decrementAndGet() == 0) {
                Throwable ex = error.terminate();
                if (ex == null) {
                    downstream.onComplete();
                } else {
                    downstream.onError(ex);
                }
            }
        }
    }
}
