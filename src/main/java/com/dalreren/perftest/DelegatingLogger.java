/*
 * Forwards every log call unchanged to a `LogPrinter`, which comes from the factory singleton by
 * default or wraps a printer supplied by the caller.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DelegatingLogger implements Logger9 {
    @NonNull
    private final LogPrinter delegate;

    public DelegatingLogger() {
        this.delegate = LoggerFactory.getInstance().createPrinter();
    }

    public DelegatingLogger(@NonNull LogPrinter printer) {
        this.delegate = LogSinkWrapper.wrap(printer);
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String category) {
        // Every priority and category counts as loggable here.
        return true;
    }

    @Override
    public void log(int priority, @Nullable String category, @NonNull String message) {
        delegate.log(priority, category, message);
    }
}
