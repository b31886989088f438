/*
 * Counts the items that an observable source emits and delivers the total as a single value when
 * the source completes, or forwards the source's error. Each subscription creates its own
 * CountObserver, which subscribes to the source and hands itself downstream as the disposable. It
 * adds one for every item and switches its upstream to the disposed marker when the source
 * terminates. fuseToObservable offers the same count as an Observable operator.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableCount;

public final class ObservableCountSingle<T> extends Single<Long> 
        implements FuseToObservable<Long> {
    
    public final ObservableSource<T> source;
    
    public ObservableCountSingle(ObservableSource<T> source) {
        this.source  =  source;
    }
    
    @Override
    public Observable<Long> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableCount<T>(source));
    }
    
    @Override
    public void subscribeActual(SingleObserver<? super Long> observer) {
        source.subscribe(new CountObserver(observer));
    }
    
    public static final class CountObserver 
            implements Observer<Object>, Disposable {
        
        public final SingleObserver<? super Long> downstream;
        
        public Disposable upstream;
        
        /**
         * Changed only from onNext and read in onComplete, which the observable contract delivers
         * one at a time, so no locking is used; a source that completes without items yields 0.
         */
        public long count;
        
        public CountObserver(SingleObserver<? super Long> observer) {
            this.downstream  =  observer;
        }
        
        @Override
        public void dispose() {
            upstream.dispose();
            // Switching to the disposed marker keeps isDisposed true afterwards, whatever the
            // upstream reports.
            upstream  =  DisposableHelper.DISPOSED;
        }
        
        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription while one is already set, so the downstream
            // receives onSubscribe at most once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream  =  d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            count++;
        }

        @Override
        public void onError(Throwable t) {
            upstream  =  DisposableHelper.DISPOSED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream  =  DisposableHelper.DISPOSED;
            downstream.onSuccess(count);
        }
    }
}
