package com.dalreren.perftest;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * RxJava's global error handler ({@link RxJavaPlugins}): errors no subscriber can take go to the
 * installed handler, or are printed and passed to the thread's uncaught-exception handler.
 */
public final class RxErrorHooks {

    private RxErrorHooks() {
    }

    public static Consumer<? super Throwable> getErrorHandler() {
        return RxJavaPlugins.getErrorHandler();
    }

    public static void setErrorHandler(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }

    public static boolean isLockdown() {
        return RxJavaPlugins.isLockdown();
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
