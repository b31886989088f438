/*
 * Turns clicks on one View into an RxJava Observable. Each subscriber gets a listener that emits
 * the shared Notification.INSTANCE for every click until it is disposed, and disposal removes the
 * click listener.
 */
package com.dalreren.perftest;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewClickObservable extends Observable<Object> {
  public final View view;

  public ViewClickObservable(View view) {
    this.view = view;
  }

  @Override public void subscribeActual(Observer<? super Object> observer) {
    if (!Preconditions2.check(observer)) {
      return;
    }
    ViewClickDisposable listener = new ViewClickDisposable(view, observer);
    observer.onSubscribe(listener);
    // setOnClickListener replaces any listener already on the view, so only the most recent
    // subscriber receives clicks.
    view.setOnClickListener(listener);
  }

  public static final class ViewClickDisposable extends MainThreadDisposable implements View.OnClickListener {
    public final View view;
    public final Observer<? super Object> observer;

    public ViewClickDisposable(View view, Observer<? super Object> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override public void onClick(View v) {
      // The check drops clicks that arrive after dispose but before onDispose has cleared the
      // listener.
      if (!isDisposed()) {
        observer.onNext(Notification.INSTANCE);
      }
    }

    @Override public void onDispose() {
      view.setOnClickListener(null);
    }
  }
}
