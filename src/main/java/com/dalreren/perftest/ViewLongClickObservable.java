/*
 * Observable that emits a notification each time a view is long-clicked and the predicate returns
 * true. Subscription must happen on the main thread. It installs a listener that is also the
 * observer's disposable. Disposing removes the view's long-click listener. A predicate exception
 * ends the stream with an error.
 */
package com.dalreren.perftest;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;

import java.util.concurrent.Callable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewLongClickObservable extends Observable<Object> {

    public final View view;
    public final Callable<Boolean> predicate;

    public ViewLongClickObservable(View view, Callable<Boolean> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override public void subscribeActual(Observer<? super Object> observer) {
        // When the thread check fails, the method returns without installing a listener.
        if (!Preconditions2.checkMainThread(observer)) {
            return;
        }
        ViewLongClickListener listener = new ViewLongClickListener(view, predicate, observer);
        // The observer gets the disposable before the listener goes on the view, so it can dispose
        // before any click arrives.
        observer.onSubscribe(listener);
        // A view holds one long-click listener, so a newer subscription replaces an older one's
        // listener.
        view.setOnLongClickListener(listener);
    }

    public static final class ViewLongClickListener extends MainThreadDisposable
            implements View.OnLongClickListener {

        public final View view;
        public final Observer<? super Object> observer;
        public final Callable<Boolean> predicate;

        public ViewLongClickListener(View view, Callable<Boolean> predicate,
                              Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
            this.predicate = predicate;
        }

        @Override public boolean onLongClick(View v) {
            if (!isDisposed()) {
                try {
                    // Returning true consumes the long click; false lets the view's default
                    // handling run.
                    if (predicate.call()) {
                        observer.onNext(Notification.INSTANCE);
                        return true;
                    }
                } catch (Exception e) {
                    // After an error, dispose removes the listener, so later long clicks are not
                    // delivered.
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }

        @Override public void onDispose() {
            // Clears whatever long-click listener the view holds at this moment, not only this
            // one.
            view.setOnLongClickListener(null);
        }
    }
}
