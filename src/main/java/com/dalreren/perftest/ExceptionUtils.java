package com.dalreren.perftest;

/**
 * Checks a caught error before it is handed downstream: fatal errors are rethrown at once.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static void reportError(Throwable throwable) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(throwable);
    }
}
