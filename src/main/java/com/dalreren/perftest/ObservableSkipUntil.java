/*
 * Drops source items until a second source emits an item or completes, then passes on every later
 * source item. The other source is subscribed before the main source, so the gate can open before
 * the first item arrives. Both upstream subscriptions sit in one two-slot composite disposable
 * that is handed to the downstream, so disposing the downstream cancels both. Signals from both
 * sides reach the downstream through one serialized observer.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.ArrayCompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.SerializedObserver;

public final class ObservableSkipUntil<T, U> extends ObservableBase<T, T> {

    public final ObservableSource<U> other;

    public ObservableSkipUntil(ObservableSource<T> source, ObservableSource<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        // Serializing is needed because the other observer can call onError on a different thread
        // from the one delivering the source's signals.
        SerializedObserver<T> serial = new SerializedObserver<T>(s);

        ArrayCompositeDisposable frc = new ArrayCompositeDisposable(2);

        serial.onSubscribe(frc);

        GatedObserver<T> gate = new GatedObserver<T>(serial, frc);

        OtherObserver other = new OtherObserver(frc, gate, serial);
        this.other.subscribe(other);

        source.subscribe(gate);
    }

    public final class OtherObserver implements Observer<U>{

        public final ArrayCompositeDisposable frc;
        public final GatedObserver<T> gate;
        public final SerializedObserver<T> serial;

        public Disposable s;

        public OtherObserver(ArrayCompositeDisposable frc, GatedObserver<T> gate, SerializedObserver<T> serial) {
            this.frc = frc;
            this.gate = gate;
            this.serial = serial;
        }

        @Override
        public void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(this.s, s)) {
                this.s = s;

                // Slot 1 holds the other subscription and slot 0 holds the source's, so disposing
                // the composite cancels both.
                frc.setResource(1, s);
            }
        }

        @Override
        public void onNext(U t) {
            // if we get called at all that means there was an event and
            // this gate has opened
            s.dispose();
            // The volatile flag carries the opening over to the source thread; items dropped
            // before this write are not replayed.
            gate.gateOpen = true;
        }

        @Override
        public void onError(Throwable t) {
            frc.dispose();

            serial.onError(t);
        }

        @Override
        public void onComplete() {
            // Completion without any item also opens the gate, so source items then flow as if the
            // other source had emitted.
            gate.gateOpen = true;
        }
    }

    public static final class GatedObserver<T> implements Observer<T>{

        public final Observer<? super T> downstream;

        public final ArrayCompositeDisposable frc;

        public Disposable upstream;

        public volatile boolean gateOpen;

        /**
         * A plain flag that is read and written only on the source's onNext path; once set, later
         * items skip the volatile read of gateOpen.
         */
        public boolean forwarding;

        public GatedObserver(Observer<? super T> actual, ArrayCompositeDisposable frc) {
            this.downstream = actual;
            this.frc = frc;
        }

        @Override
        public void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;

                frc.setResource(0, s);
            }
        }

        @Override
        public void onNext(T t) {
            if (forwarding) {
                downstream.onNext(t);
            } else if (gateOpen) {
                forwarding = true;
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            frc.dispose();

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            frc.dispose();

            downstream.onComplete();
        }
    }
}
