package com.dalreren.perftest;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Completes instead of failing when errorPredicate accepts the error; every other error passes
 * through unchanged.
 */
public final class OnErrorObservable<T> extends MaybeOperator<T, T> {

  public final Predicate2<? super Throwable> errorPredicate;

  public OnErrorObservable(MaybeProducer<T> source, Predicate2<? super Throwable> errorPredicate) {
    super(source);
    this.errorPredicate = errorPredicate;
  }

  @Override
  public void subscribeActual(MaybeSubscriber<? super T> t) {
    source.subscribe(new OnErrorObserver<>(t, errorPredicate));
  }

  public static final class OnErrorObserver<T> implements MaybeSubscriber<T>, Disposable2 {
    public final MaybeSubscriber<? super T> downstream;

    public final Predicate2<? super Throwable> errorPredicate;

    public Disposable2 upstream;

    public OnErrorObserver(MaybeSubscriber<? super T> actual, Predicate2<? super Throwable> errorPredicate) {
      this.downstream = actual;
      this.errorPredicate = errorPredicate;
    }

    @Override
    public void onError(Throwable t) {
      boolean b;
      try {
        b = errorPredicate.test(t);
      } catch (Throwable ex) {
        Exceptions.throwIfFatal(ex);
        downstream.onError(new CompositeException(t, ex));
        return;
      }

      // An accepted error ends the Maybe as empty, with no value and no error.
      if (b) {
        downstream.onComplete();
      } else {
        downstream.onError(t);
      }
    }

    @Override
    public void onSubscribe(Disposable2 d) {
      // A second upstream is rejected by DisposableHelper.validate, so downstream sees onSubscribe
      // at most once.
      if (DisposableHelper.validate(this.upstream, d)) {
        this.upstream = d;
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T value) {
      downstream.onSuccess(value);
    }

    @Override
    public void dispose() {
      upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }
  }
}
