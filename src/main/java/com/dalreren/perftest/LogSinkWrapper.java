package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Puts a printer handed in from outside behind a logger: each line goes on to it, a line without a
 * tag under the default tag.
 */
public final class LogSinkWrapper implements LogPrinter {
    public static final String DEFAULT_TAG = "DelegatingLogger";

    @NonNull
    private final LogPrinter sink;

    private LogSinkWrapper(@NonNull LogPrinter sink) {
        this.sink = sink;
    }

    /** A printer already wrapped is handed back as it is. */
    @NonNull
    public static LogPrinter wrap(@NonNull LogPrinter printer) {
        return printer instanceof LogSinkWrapper ? printer : new LogSinkWrapper(printer);
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        sink.log(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
