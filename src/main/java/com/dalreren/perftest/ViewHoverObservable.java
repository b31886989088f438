/*
 * Turns hover events on one view into an RxJava stream: each subscription installs a HoverListener
 * as the view's hover listener, forwards the events that pass the predicate, and clears the
 * listener when disposed. A new subscription replaces the listener set by an earlier one on the
 * same view.
 */
package com.dalreren.perftest;

import android.view.MotionEvent;
import android.view.View;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewHoverObservable extends Observable<MotionEvent> {

    public final View view;

    public final Predicate2<? super MotionEvent> predicate;

    public ViewHoverObservable(View view, Predicate2<? super MotionEvent> predicate) {
        this.view = view;
        this.predicate = predicate;
    }


    @Override
    public void subscribeActual(Observer<? super MotionEvent> observer) {
        if (!Preconditions2.isObserverValid(observer)) {
            return;
        }
        HoverListener hoverListener = new HoverListener(view, predicate, observer);
        // onSubscribe comes before the listener is attached, so the observer holds the disposable
        // before any event can arrive.
        observer.onSubscribe(hoverListener);
        view.setOnHoverListener(hoverListener);
    }


    public static final class HoverListener extends MainThreadDisposable implements View.OnHoverListener {

        public final View view;
        public final Predicate2<? super MotionEvent> predicate;
        public final Observer<? super MotionEvent> observer;

        public HoverListener(View view, Predicate2<? super MotionEvent> predicate, Observer<? super MotionEvent> observer) {
            this.view = view;
            this.observer = observer;
            this.predicate = predicate;
        }

        @Override
        public boolean onHover(View v, MotionEvent event) {
            if (!isDisposed()) {
                try {
                    // Returning true consumes the event only when it is emitted; a predicate that
                    // throws ends the stream with onError and detaches the listener.
                    if (predicate.test(event)) {
                        observer.onNext(event);
                        return true;
                    }
                } catch (Exception e) {
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }

        @Override
        public void onDispose() {
            view.setOnHoverListener(null);
        }
    }

}
