package com.dalreren.perftest;

/**
 * Sends a crash report on; true when it was handed over.
 */
public abstract class BaseEventReporter {
    public abstract boolean report(CrashReport crashReport);
}
