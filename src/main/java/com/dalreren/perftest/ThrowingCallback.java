package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Callback whose code may throw.
 */
public interface ThrowingCallback {

    /**
     * @param d the handle passed to the callback
     * @throws Exception allowed to be thrown
     */
    void accept(@NonNull Disposable d) throws Exception;
}
