package com.oplus.nearx.track.internal.common;

/**
 * Stand-in for the tracking SDK's upload mode (com.oplus.nearx.track, which no registry serves):
 * sent at once, sent in timed batches, or sent by hash sampling; stored under its value.
 */
public enum UploadType {
    REALTIME(0),
    TIMING(1),
    HASH(2);

    private final int value;

    UploadType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
