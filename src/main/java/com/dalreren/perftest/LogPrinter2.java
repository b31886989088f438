/*
 * A sink that receives one log message with its priority and an optional tag.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter2 {
    void log(int priority, @Nullable String tag, @NonNull String message);
}
