package com.dalreren.perftest;

import io.reactivex.exceptions.Exceptions;

/**
 * RxJava's fatal-error check ({@link Exceptions#throwIfFatal}) under the names the operators call.
 */
public final class RxExceptions {

    private RxExceptions() {
    }

    /** Rethrows VirtualMachineError, ThreadDeath and LinkageError; any other error returns. */
    public static void throwIfFatal(Throwable t) {
        Exceptions.throwIfFatal(t);
    }

    public static void rethrowIfFatal(Throwable t) {
        Exceptions.throwIfFatal(t);
    }

    public static void reportError(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
