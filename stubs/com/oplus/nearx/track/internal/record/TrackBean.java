package com.oplus.nearx.track.internal.record;

/**
 * Stand-in for the tracking SDK's recorded event (com.oplus.nearx.track, which no registry
 * serves): one tracked event on its way to the event tables. The app's callers so far only pass it
 * along.
 */
public class TrackBean {
}
