/*
 * Turns a MaybeSource into a Single of Long that emits 1 when the source succeeds and 0 when it
 * completes empty, and passes its error on. Each subscription wraps the downstream in a
 * CountObserver, which also serves as the downstream's Disposable and tracks the upstream
 * Disposable. source() exposes the wrapped source to code that inspects operator chains.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.HasUpstreamMaybeSource;

public final class CountSingle<T> extends Single<Long> implements HasUpstreamMaybeSource<T> {

    public final MaybeSource<T> source;

    public CountSingle(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> observer) {
        source.subscribe(new CountObserver(observer));
    }

    @Override
    public MaybeSource<T> source() {
        return source;
    }

    public static final class CountObserver implements MaybeObserver<Object>, Disposable {
        public final SingleObserver<? super Long> downstream;

        public Disposable upstream;

        public CountObserver(SingleObserver<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // Callable only after onSubscribe, because upstream is null until then.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts d only while upstream is still unset, so a second onSubscribe is
            // refused and downstream.onSubscribe runs once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            // Marking upstream DISPOSED before signalling makes isDisposed report true after a
            // terminal event and keeps a later dispose away from the finished source.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(1L);
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(0L);
        }
    }
}
