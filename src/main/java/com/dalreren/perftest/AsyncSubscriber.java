/*
 * Callback that receives a SingleEmitter and may throw any exception.
 */
package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;
import io.reactivex.SingleEmitter;

public interface AsyncSubscriber<T> {
   void subscribe(@NonNull SingleEmitter<T> emitter) throws Exception;
}
