package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableCountSingle<T> extends Observable3<Long> 
        implements ObservableConvertible<Long> {
    
    public final ObservableSource<T> source;
    
    public ObservableCountSingle(ObservableSource<T> source) {
        this.source  =  source;
    }
    
    @Override
    public Observable2<Long> toObservable() {
        return RxJavaPlugins.onAssembly(new ObservableCount<T>(source));
    }
    
    @Override
    public void subscribeActual(Observer3<? super Long> observer) {
        source.subscribe(new CountObserver(observer));
    }
    
    public static final class CountObserver 
            implements Observer2<Object>, Disposable2 {
        
        public final Observer3<? super Long> downstream;
        
        public Disposable2 upstream;
        
        public long count;
        
        public CountObserver(Observer3<? super Long> observer) {
            this.downstream  =  observer;
        }
        
        @Override
        public void dispose() {
            upstream.dispose();
            upstream  =  DisposableHelper.DISPOSED;
        }
        
        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable2 d) {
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
