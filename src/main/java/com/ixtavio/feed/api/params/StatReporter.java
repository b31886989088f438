package com.ixtavio.feed.api.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The host's receiver of the ad kit's statistics: each report has its type, the stat values and
 * the values the host asked to get back with the ad (transparent values).
 */
public abstract class StatReporter {

    public abstract void report(int reportType, @NonNull Map<String, String> stats,
                                @Nullable Map<String, String> transparent);
}
