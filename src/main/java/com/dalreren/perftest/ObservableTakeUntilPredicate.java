/*
 * Relays source items downstream until the predicate first returns true, then completes; the
 * matching item itself is still delivered. Once done is set, later items and completions are
 * ignored and later errors are rerouted.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

public final class ObservableTakeUntilPredicate<T> extends ObservableBase<T, T> {

  public final Predicate<? super T> predicate;

  public ObservableTakeUntilPredicate(ObservableSource<T> source, Predicate<? super T> predicate) {
    super(source);
    this.predicate = predicate;
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new TakeUntilPredicateObserver<>(observer, predicate));
  }

  public static final class TakeUntilPredicateObserver<T> implements Observer<T>, Disposable {
     public final Observer<? super T> downstream;
     public final Predicate<? super T> predicate;

     public Disposable upstream;

    public boolean done;

    public TakeUntilPredicateObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
      this.downstream = actual;
      this.predicate = predicate;
    }

    @Override
    public void onSubscribe(Disposable d) {
      if (DisposableHelper.validate(this.upstream, d)) {
        this.upstream = d;
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onNext(T t) {
      if (done) {
        return;
      }

      // Emitting before the test includes the matching item: for 1, 2, 3 with a test of t == 2,
      // downstream gets 1 and 2, then onComplete.
      downstream.onNext(t);

      boolean b;
      try {
        b = predicate.test(t);
      } catch (Throwable e) {
        // Fatal errors are rethrown; other predicate failures cancel upstream and end the stream
        // with that error.
        Exceptions.throwIfFatal(e);
        upstream.dispose();
        onError(e);
        return;
      }
      if (b) {
        done = true;
        upstream.dispose();
        downstream.onComplete();
      }
    }

    @Override
    public void onError(Throwable t) {
      if (done) {
        // After termination, late errors go to the global RxJavaPlugins handler instead of
        // downstream.
        RxJavaPlugins.onError(t);
      } else {
        done = true;
        downstream.onError(t);
      }
    }

    @Override
    public void onComplete() {
      if (!done) {
        done = true;
        downstream.onComplete();
      }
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
