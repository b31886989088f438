package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A logger that says whether a message of a priority (android.util.Log's levels) and category is
 * logged, and takes the message.
 */
public interface Logger9 {
    boolean isLoggable(int priority, @Nullable String category);

    void log(int priority, @Nullable String category, @NonNull String message);
}
