package com.dalreren.perftest;

/**
 * Represents an action without a return value.
 */
public interface Callback4 {

    /**
     * Called when the action has finished; it passes and returns nothing.
     */
    void onDone();

}
