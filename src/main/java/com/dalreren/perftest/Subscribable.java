package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;

/**
 * A source that pushes values into the supplied emitter.
 */
public interface Subscribable {
    void subscribe(@NonNull SubscriptionEmitter emitter);
}
