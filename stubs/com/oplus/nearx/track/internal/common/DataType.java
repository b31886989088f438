package com.oplus.nearx.track.internal.common;

/**
 * Stand-in for the NearX track SDK's DataType: business tracks (1) and technical tracks (2), the
 * value stored in an event's data_type column.
 */
public enum DataType {
    BIZ(1), TECH(2);

    private final int value;

    DataType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
