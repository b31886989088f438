package com.oplus.nearx.track.internal.utils;

/**
 * Stand-in for the NearX track SDK's TrackAreaCode: the area whose servers receive the tracks,
 * its value the area's code.
 */
public enum TrackAreaCode {
    CN("CN"), EU("EU"), SA("SA"), SEA("SEA"), RU("RU"), US("US");

    public final String value;

    TrackAreaCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
