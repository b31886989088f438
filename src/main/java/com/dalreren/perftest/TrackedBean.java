package com.dalreren.perftest;

/**
 * Base of the beans whose {@code @TrackField} fields are read into an event's properties.
 */
public class TrackedBean {
}
