package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An output a {@link Logger2} writes its lines to (logcat, a file ...).
 */
public interface LogOutputAdapter {
    void log(int priority, @Nullable String tag, @NonNull String message);
}
