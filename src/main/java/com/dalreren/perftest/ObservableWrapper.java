package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableWrapper extends LifecycleScope {

    public final Subscribable source;

    public ObservableWrapper(Subscribable source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        source.subscribe(new WrapperObserver(observer));
    }

    public static final class WrapperObserver implements CompletionObserver, Disposable2 {

        public final CompletionObserver downstream;
        public Disposable2 upstream;

        public WrapperObserver(CompletionObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
