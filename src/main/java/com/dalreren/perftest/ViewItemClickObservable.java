/*
 * Turns item clicks on an AdapterView into an RxJava stream of AdapterViewItemClickEvent values:
 * each subscription sets an ItemClickListener as the view's item click listener, replacing any
 * earlier one, and disposing clears it.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.AdapterView;
import com.jakewharton.rxbinding2.widget.AdapterViewItemClickEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewItemClickObservable extends Observable<AdapterViewItemClickEvent> {

    public final AdapterView<?> adapterView;

    public ViewItemClickObservable(AdapterView<?> adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public void subscribeActual(Observer<? super AdapterViewItemClickEvent> observer) {
        if (!Preconditions2.isObserverValid(observer)) {
            return;
        }
        ItemClickListener itemClickListener = new ItemClickListener(adapterView, observer);
        // Handing over the disposable before attaching lets the observer cancel before the first
        // click.
        observer.onSubscribe(itemClickListener);
        adapterView.setOnItemClickListener(itemClickListener);
    }

    public static final class ItemClickListener extends MainThreadDisposable implements AdapterView.OnItemClickListener {
        public final AdapterView<?> adapterView;
        public final Observer<? super AdapterViewItemClickEvent> observer;

        public ItemClickListener(AdapterView<?> adapterView, Observer<? super AdapterViewItemClickEvent> observer) {
            this.adapterView = adapterView;
            this.observer = observer;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks that arrive after dispose but before onDispose has cleared the listener are
            // dropped here.
            if (!isDisposed()) {
                observer.onNext(AdapterViewItemClickEvent.create(parent, view, position, id));
            }
        }


        @Override
        public void onDispose() {
            // MainThreadDisposable runs this on the main thread, where AdapterView listener
            // changes belong.
            adapterView.setOnItemClickListener(null);
        }
    }
}
