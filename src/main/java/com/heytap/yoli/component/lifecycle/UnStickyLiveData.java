package com.heytap.yoli.component.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Suppresses replay of the value held at subscription time: an observer is only called once
 * setValue or postValue has run after its observe call.
 */
public class UnStickyLiveData<T> extends MutableLiveData<T> {
    private int version = 0;
    private int lastVersion = 0;

    public UnStickyLiveData() {
        super();
    }

    public UnStickyLiveData(T value) {
        super(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Shared across all observers, so a later observe call also resets the check for observers
        // added earlier.
        lastVersion = version;
        super.observe(owner, t -> notifyIfChanged(observer, t));
    }

    @Override
    @MainThread
    public void setValue(T value) {
        // Counted before dispatch so the wrapper sees version differ from lastVersion during this
        // delivery.
        version++;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        version++;
        super.postValue(value);
    }

    private void notifyIfChanged(Observer observer, Object o) {
        if (version != lastVersion) {
            observer.onChanged(o);
        }
    }
}
