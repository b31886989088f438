/*
 * A Maybe operator that turns selected errors into completion. Success and completion pass
 * straight through; each error is tested with errorPredicate, and the observer registers itself as
 * the downstream Disposable so that disposal reaches the upstream.
 */
package com.dalreren.perftest;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;

public final class OnErrorObservable<T> extends MaybeWithSource<T, T> {

  public final Predicate2<? super Throwable> errorPredicate;

  public OnErrorObservable(MaybeSource<T> source, Predicate2<? super Throwable> errorPredicate) {
    super(source);
    this.errorPredicate = errorPredicate;
  }

  @Override
  public void subscribeActual(MaybeObserver<? super T> t) {
    source.subscribe(new OnErrorObserver<>(t, errorPredicate));
  }

  public static final class OnErrorObserver<T> implements MaybeObserver<T>, Disposable {
    public final MaybeObserver<? super T> downstream;

    public final Predicate2<? super Throwable> errorPredicate;

    public Disposable upstream;

    public OnErrorObserver(MaybeObserver<? super T> actual, Predicate2<? super Throwable> errorPredicate) {
      this.downstream = actual;
      this.errorPredicate = errorPredicate;
    }

    @Override
    public void onError(Throwable t) {
      boolean b;
      try {
        // For example, with a predicate t -> t instanceof IOException, an IOException ends the
        // stream with onComplete, while an IllegalStateException is passed on as onError.
        b = errorPredicate.test(t);
      } catch (Throwable ex) {
        Exceptions.throwIfFatal(ex);
        // When the predicate itself throws a non-fatal error, downstream gets both throwables in
        // one CompositeException, the original first.
        downstream.onError(new CompositeException(t, ex));
        return;
      }

      if (b) {
        downstream.onComplete();
      } else {
        downstream.onError(t);
      }
    }

    @Override
    public void onSubscribe(Disposable d) {
      // Accepts only the first upstream; a repeated onSubscribe is rejected before downstream sees
      // it.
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
