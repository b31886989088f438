package com.dalreren.perftest;

/**
 * Error hook of the project's reactive operators; the same as {@link RxJavaPlugins#onError}.
 */
public final class RxPlugins {

    private RxPlugins() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
