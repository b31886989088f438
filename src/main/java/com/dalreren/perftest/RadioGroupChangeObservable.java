package com.dalreren.perftest;

import android.widget.RadioGroup;

import com.jakewharton.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * The checked child id of a radio group: the current id on subscribe, then each change (-1 when
 * the selection is cleared); the same id twice in a row is emitted once.
 */
final class RadioGroupChangeObservable extends InitialValueObservable<Integer> {
    private final RadioGroup view;

    RadioGroupChangeObservable(RadioGroup view) {
        this.view = view;
    }

    @Override protected void subscribeListener(Observer<? super Integer> observer) {
        if (!Preconditions2.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        view.setOnCheckedChangeListener(listener);
        observer.onSubscribe(listener);
    }

    @Override protected Integer getInitialValue() {
        return view.getCheckedRadioButtonId();
    }

    static final class Listener extends MainThreadDisposable implements RadioGroup.OnCheckedChangeListener {
        private final RadioGroup view;
        private final Observer<? super Integer> observer;
        private int lastChecked = -1;

        Listener(RadioGroup view, Observer<? super Integer> observer) {
            this.view = view;
            this.observer = observer;
            this.lastChecked = view.getCheckedRadioButtonId();
        }

        @Override public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (!isDisposed() && checkedId != lastChecked) {
                lastChecked = checkedId;
                observer.onNext(checkedId);
            }
        }

        @Override protected void onDispose() {
            view.setOnCheckedChangeListener(null);
        }
    }
}
