package com.dalreren.perftest;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Maybe operator that runs onSuccessAction on each success value after that value has gone
 * downstream.
 */
public final class DoOnSuccessObservable<T> extends MaybeOperator<T, T> {

  public final ConsumerCallback<? super T> onSuccessAction;

  public DoOnSuccessObservable(MaybeProducer<T> source, ConsumerCallback<? super T> onSuccessAction) {
    super(source);
    this.onSuccessAction = onSuccessAction;
  }

  @Override
  public void subscribeActual(MaybeSubscriber<? super T> t) {
    source.subscribe(new DoOnSuccessObserver<>(t, onSuccessAction));
  }

  public static final class DoOnSuccessObserver<T> implements MaybeSubscriber<T>, Disposable2 {
    public final MaybeSubscriber<? super T> downstream;

    public final ConsumerCallback<? super T> onSuccessAction;

    public Disposable2 upstream;

    public DoOnSuccessObserver(MaybeSubscriber<? super T> actual, ConsumerCallback<? super T> onSuccessAction) {
      this.downstream = actual;
      this.onSuccessAction = onSuccessAction;
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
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
      // Downstream is signalled first, so it gets the value even if the action throws. Action
      // errors go through throwIfFatal and RxJavaPlugins.onError, never downstream.
      downstream.onSuccess(value);

      try {
        onSuccessAction.accept(value);
      } catch (Throwable ex) {
        Exceptions.throwIfFatal(ex);
        RxJavaPlugins.onError(ex);
      }
    }

    @Override
    public void dispose() {
      // Requires onSubscribe to have run first; upstream is null until then.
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
