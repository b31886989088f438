package com.dalreren.perftest;

/**
 * Rethrows the errors a stream must not swallow (VirtualMachineError, ThreadDeath, LinkageError),
 * as RxJava's own operators do.
 */
public final class Exceptions2 {
    private Exceptions2() {
    }

    public static void throwIfFatal(Throwable t) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(t);
    }
}
