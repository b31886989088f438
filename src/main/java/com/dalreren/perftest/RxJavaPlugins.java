package com.dalreren.perftest;

/**
 * Plugin hooks of the project's reactive operators: undeliverable errors go to RxJava's global
 * error handler ({@link RxErrorHooks}); assembly has no hook installed, so a source is returned
 * as it is.
 */
public final class RxJavaPlugins {

    private RxJavaPlugins() {
    }

    public static void onError(Throwable error) {
        RxErrorHooks.onError(error);
    }

    public static void Y(Throwable error) {
        onError(error);
    }

    public static <T> T onAssembly(T source) {
        return source;
    }

    public static <T> T R(T source) {
        return onAssembly(source);
    }
}
