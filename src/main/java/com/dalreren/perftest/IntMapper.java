/*
 * Maps a primitive int to a non-null value, possibly throwing any exception.
 */
package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;

public interface IntMapper<T> {
    @NonNull
    T apply(int value) throws Exception;
}
