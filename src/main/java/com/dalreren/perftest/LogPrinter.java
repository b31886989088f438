/*
 * Single-method sink that takes one log line with its priority, optional tag and message.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {
    void log(int priority, @Nullable String tag, @NonNull String message);
}
