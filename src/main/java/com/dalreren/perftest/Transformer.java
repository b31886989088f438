/*
 * Interface for turning an Observable of T into any R; the annotations mark both the argument and
 * the result as non-null.
 */
package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

public interface Transformer<T, R> {
    /**
     * 将上游转换为R
     */
    @NonNull
    R apply(@NonNull Observable<T> upstream);
}
