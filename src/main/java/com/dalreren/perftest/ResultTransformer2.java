/*
 * Turns an RxJava Single of T into a value of type R in one call.
 */
package com.dalreren.perftest;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;

public interface ResultTransformer2<T, R> {

  @NonNull
  R apply(@NonNull Single<T> upstream);
}
