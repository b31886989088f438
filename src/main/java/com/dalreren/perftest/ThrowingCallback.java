package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;

/**
 * Callback whose code may throw.
 */
public interface ThrowingCallback {

    /**
     * @param d the handle passed to the callback
     * @throws Exception allowed to be thrown
     */
    void accept(@NonNull SubscriptionHandle d) throws Exception;
}
