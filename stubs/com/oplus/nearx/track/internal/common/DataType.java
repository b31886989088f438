package com.oplus.nearx.track.internal.common;

/**
 * Stand-in for the tracking SDK's event data kind (com.oplus.nearx.track, which no registry
 * serves): technical events and business events, stored under their value in the event tables.
 */
public enum DataType {
    TECH(1),
    BIZ(2);

    private final int value;

    DataType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
