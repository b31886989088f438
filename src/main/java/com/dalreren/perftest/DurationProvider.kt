package com.dalreren.perftest

/**
 * Subclasses must supply getDuration; its unit is not fixed here.
 */
abstract class DurationProvider{
    /**
     * Returns the duration.
     */
    abstract fun getDuration(): Long
}
