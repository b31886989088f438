package com.heytap.yoli.component.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses replay of the value held at subscription time: an observer is only called once
 * setValue or postValue has run after its observe call.
 */
public class UnStickyLiveData<T> extends MutableLiveData<T> {
    private int version = 0;
    private final Map<Observer<? super T>, Observer<? super T>> wrappers = new HashMap<>();

    public UnStickyLiveData() {
        super();
    }

    public UnStickyLiveData(T value) {
        super(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Each observer keeps the version current at its own observe call, so a later observe call
        // does not affect observers added earlier.
        Observer<? super T> wrapper = wrappers.get(observer);
        if (wrapper == null) {
            final int startVersion = version;
            Observer<T> created = t -> notifyIfChanged(observer, t, startVersion);
            wrappers.put(observer, created);
            wrapper = created;
        }
        super.observe(owner, wrapper);
    }

    @Override
    @MainThread
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<? super T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            wrappers.values().remove(observer);
            wrapper = observer;
        }
        super.removeObserver(wrapper);
    }

    @Override
    @MainThread
    public void setValue(T value) {
        // Counted before dispatch so the wrapper sees version differ from its start version
        // during this delivery.
        version++;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        version++;
        super.postValue(value);
    }

    private void notifyIfChanged(Observer<? super T> observer, T o, int startVersion) {
        if (version != startVersion) {
            observer.onChanged(o);
        }
    }
}
