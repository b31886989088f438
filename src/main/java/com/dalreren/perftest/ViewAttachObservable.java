/*
 * Observable that emits Notification.INSTANCE when a view is attached or when it is detached, with
 * emitInitial choosing which. Each subscription gets its own Listener. That listener is both the
 * disposable handed to the observer and the listener registered on the view, and disposing it
 * removes it from the view.
 */
package com.dalreren.perftest;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewAttachObservable extends Observable<Object> {

  public final View view;
  public final boolean emitInitial;

  public ViewAttachObservable(View view, boolean emitInitial) {
    this.view = view;
    this.emitInitial = emitInitial;
  }

  @Override public void subscribeActual(Observer<? super Object> observer) {
    // The subscription goes ahead only when this check passes; otherwise no listener is created or
    // registered.
    if (!Preconditions2.checkMainThread(observer)) {
      return;
    }
    Listener l = new Listener(view, emitInitial, observer);
    // The observer gets the disposable before registration, so it can dispose before any event
    // arrives.
    observer.onSubscribe(l);
    view.addOnAttachStateChangeListener(l);
  }

  public static final class Listener extends MainThreadDisposable implements View.OnAttachStateChangeListener {

    public final View view;
    public final boolean emitInitial;
    public final Observer<? super Object> observer;

    public Listener(View view, boolean emitInitial, Observer<? super Object> observer) {
      this.view = view;
      this.emitInitial = emitInitial;
      this.observer = observer;
    }

    @Override public void onViewAttachedToWindow(View v) {
      // With emitInitial true only attach events are emitted, and with false only detach events.
      // The isDisposed check stops events after disposal.
      if (emitInitial && !isDisposed()) {
        observer.onNext(Notification.INSTANCE);
      }
    }

    @Override public void onViewDetachedFromWindow(View v) {
      if (!emitInitial && !isDisposed()) {
        observer.onNext(Notification.INSTANCE);
      }
    }

    /**
     * MainThreadDisposable calls this on the main thread when the subscription is disposed.
     */
    @Override public void onDispose() {
      view.removeOnAttachStateChangeListener(this);
    }
  }
}
