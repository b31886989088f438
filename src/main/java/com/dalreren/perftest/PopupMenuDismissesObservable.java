package com.dalreren.perftest;

import android.widget.PopupMenu;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/** Emits once each time the popup menu is dismissed; disposing removes the dismiss listener. */
final class PopupMenuDismissesObservable extends Observable<Object> {
    private final PopupMenu view;

    PopupMenuDismissesObservable(PopupMenu view) {
        this.view = view;
    }

    @Override protected void subscribeActual(Observer<? super Object> observer) {
        if (!Preconditions2.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        observer.onSubscribe(listener);
        view.setOnDismissListener(listener);
    }

    static final class Listener extends MainThreadDisposable implements PopupMenu.OnDismissListener {
        private final PopupMenu view;
        private final Observer<? super Object> observer;

        Listener(PopupMenu view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public void onDismiss(PopupMenu popupMenu) {
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }

        @Override protected void onDispose() {
            view.setOnDismissListener(null);
        }
    }
}
