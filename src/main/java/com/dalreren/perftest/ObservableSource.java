package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observer;

/**
 * A source that an Observer2 can subscribe to for items of type T.
 */
public interface ObservableSource<T> {

    /**
     * Subscribes the given Observer to this ObservableSource instance.
     * @param observer the Observer, not null
     */
    void subscribe(@NonNull Observer<? super T> observer);

}
