package com.ixtavio.ca.core.api;

import androidx.annotation.NonNull;

import com.ixtavio.feed.api.params.StatReporter;

/**
 * Listeners the host adds to the ad kit as a whole.
 */
public interface GlobalListener {

    /**
     * Adds a receiver of every stat report.
     */
    void addStatReporter(@NonNull StatReporter statReporter);
}
