/*
 * Declares a CompletableSource whose subscribe method takes a non-null CompletableObserver.
 */
package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;
import io.reactivex.CompletableObserver;

public interface Subscribable extends io.reactivex.CompletableSource {
    void subscribe(@NonNull CompletableObserver emitter);
}
