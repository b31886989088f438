/*
 * One-argument function from T to R whose apply may throw a checked Exception.
 */
package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction<T, R> {
    R apply(@NonNull T t) throws Exception;
}
