/*
 * Emits an event each time a TextView's editor action fires and the predicate accepts it.
 * Subscribing must happen on the main thread. The listener goes to the observer through
 * onSubscribe before it is installed on the view, and disposing removes it from the view. A
 * TextView holds one editor action listener, so a later subscription replaces an earlier one.
 */
package com.dalreren.perftest;

import android.view.KeyEvent;
import android.widget.TextView;
import com.jakewharton.rxbinding2.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class TextViewEditorActionObservable extends Observable<TextViewEditorActionEvent> {
    public final TextView view;
    public final Predicate2<? super TextViewEditorActionEvent> predicate;

    public TextViewEditorActionObservable(TextView view, Predicate2<? super TextViewEditorActionEvent> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override public void subscribeActual(Observer<? super TextViewEditorActionEvent> observer) {
        // checkMainThread reports the error to the observer itself when off the main thread, so
        // nothing more is done here.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        EditorActionListenerObserver listener = new EditorActionListenerObserver(view, observer, predicate);
        observer.onSubscribe(listener);
        view.setOnEditorActionListener(listener);
    }

    public static final class EditorActionListenerObserver extends MainThreadDisposable
            implements TextView.OnEditorActionListener {
        public final TextView view;
        public final Observer<? super TextViewEditorActionEvent> observer;
        public final Predicate2<? super TextViewEditorActionEvent> predicate;

        public EditorActionListenerObserver(TextView view, Observer<? super TextViewEditorActionEvent> observer,
                                     Predicate2<? super TextViewEditorActionEvent> predicate) {
            this.view = view;
            this.observer = observer;
            this.predicate = predicate;
        }

        @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            TextViewEditorActionEvent evt = TextViewEditorActionEvent.create(view, actionId, event);
            try {
                // Returning true marks the action as consumed; rejected actions, or those after
                // dispose, return false, so the TextView keeps its default handling.
                if (!isDisposed() && predicate.test(evt)) {
                    observer.onNext(evt);
                    return true;
                }
            } catch (Exception e) {
                // A predicate that throws ends the stream with onError and detaches the listener.
                observer.onError(e);
                dispose();
            }
            return false;
        }

        @Override public void onDispose() {
            // MainThreadDisposable runs onDispose on the main thread, so the view is changed only
            // there.
            view.setOnEditorActionListener(null);
        }
    }
}
