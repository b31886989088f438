package com.oplus.nearx.track.internal.common;

/**
 * Stand-in for the tracking SDK's event network kind (com.oplus.nearx.track, which no registry
 * serves): an event may go out on any network or only on Wi-Fi; stored under its value.
 */
public enum EventNetType {
    NET_TYPE_ALL_NET(1),
    NET_TYPE_WIFI(2);

    private final int value;

    EventNetType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
