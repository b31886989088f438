/*
 * Turns an observable into a single that succeeds with the source's last item, falling back to a
 * default when the source completes empty. LastObserver keeps only the newest item and decides the
 * outcome when the source terminates.
 */
package com.dalreren.perftest;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class ObservableLastSingle<T> extends Single<T> {

  public final ObservableSource<T> source;
  public final T defaultItem;

  public ObservableLastSingle(ObservableSource<T> source, T value) {
    this.source = source;
    this.defaultItem = value;
  }

  @Override
  public void subscribeActual(SingleObserver<? super T> observer) {
    source.subscribe(new LastObserver<>(observer, defaultItem));
  }

  public static final class LastObserver<T> implements Observer<T>, Disposable {
     public final SingleObserver<? super T> downstream;
     public final T defaultItem;

     public Disposable upstream;
     public T item;

    public LastObserver(SingleObserver<? super T> actual, T defaultValue) {
      this.downstream = actual;
      this.defaultItem = defaultValue;
    }
    @Override
    public void dispose() {
      upstream.dispose();
      upstream = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
    }

    @Override
    public boolean isDisposed() {
      return upstream == DisposableHelper.DISPOSED;
    }

    @Override
    public void onSubscribe(Disposable d) {
      // A second onSubscribe is rejected, so upstream is set only once.
      if ( DisposableHelper.validate(upstream, d)){
      this.upstream = d;
      downstream.onSubscribe(this);}

    }

    @Override
    public void onNext(T value) {
      item = value;
    }

    @Override
    public void onError(Throwable e) {
      // Marking upstream disposed before signalling lets isDisposed report true after termination.
      upstream = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
      // Drops the held item so it is not kept after failure.
      item = null;
      downstream.onError(e);
    }

    @Override
    public void onComplete() {
      upstream = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
      T v = item;
      // Example: items 1, 2, 3 then completion give onSuccess(3); no items with default 0 give
      // onSuccess(0); no items and a null default give NoSuchElementException.
      if (v != null) {
        item = null;
        downstream.onSuccess(v);
      } else {
        v = defaultItem;
        if (v != null) {
          downstream.onSuccess(v);
        } else {
          downstream.onError(new NoSuchElementException());
        }
      }
    }
  }
}
