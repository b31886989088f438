/*
 * A Maybe operator that passes every signal from the source through unchanged and, after a success
 * value has been delivered downstream, hands the same value to a callback. The observer registers
 * itself as the downstream's Disposable, so disposal goes straight to the upstream.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;

public final class DoOnSuccessObservable<T> extends MaybeWithSource<T, T> {

  public final ConsumerCallback<? super T> onSuccessAction;

  public DoOnSuccessObservable(MaybeSource<T> source, ConsumerCallback<? super T> onSuccessAction) {
    super(source);
    this.onSuccessAction = onSuccessAction;
  }

  @Override
  public void subscribeActual(MaybeObserver<? super T> t) {
    source.subscribe(new DoOnSuccessObserver<>(t, onSuccessAction));
  }

  public static final class DoOnSuccessObserver<T> implements MaybeObserver<T>, Disposable {
    public final MaybeObserver<? super T> downstream;

    public final ConsumerCallback<? super T> onSuccessAction;

    public Disposable upstream;

    public DoOnSuccessObserver(MaybeObserver<? super T> actual, ConsumerCallback<? super T> onSuccessAction) {
      this.downstream = actual;
      this.onSuccessAction = onSuccessAction;
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }

    @Override
    public void onSubscribe(Disposable d) {
      // DisposableHelper.validate accepts only the first upstream; a second onSubscribe is refused
      // and never reaches downstream.
      if (DisposableHelper.validate(this.upstream, d)) {
        this.upstream = d;
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T value) {
      // Downstream gets the value first, so the callback runs after delivery and its failure can
      // no longer become an onError for this stream.
      downstream.onSuccess(value);

      try {
        onSuccessAction.accept(value);
      } catch (Throwable ex) {
        // Fatal throwables go through throwIfFatal; the rest go to RxJavaPlugins.onError, never to
        // downstream.
        Exceptions.throwIfFatal(ex);
        RxJavaPlugins.onError(ex);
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

    @Override
    public void onComplete() {
      downstream.onComplete();
    }
  }
}
