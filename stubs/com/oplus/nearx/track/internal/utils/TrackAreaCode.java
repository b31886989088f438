package com.oplus.nearx.track.internal.utils;

/**
 * Stand-in for the tracking SDK's upload area (com.oplus.nearx.track, which no registry serves):
 * the region whose servers take the events, named by its code.
 */
public enum TrackAreaCode {
    CN("CN"),
    EU("EU"),
    SA("SA"),
    SEA("SEA"),
    US("US"),
    RU("RU");

    private final String value;

    TrackAreaCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
