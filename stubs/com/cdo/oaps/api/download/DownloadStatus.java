// Stand-in for the app-store OAPS SDK (com.cdo.oaps), which no registry serves; only what the app
// names, written from its calls.
package com.cdo.oaps.api.download;

/** A store download's state; index() is the number the store reports. */
public enum DownloadStatus {
    UNINITIALIZED(-1), PREPARE(0), STARTED(1), PAUSED(2), FINISHED(3), INSTALLING(4), INSTALLED(5),
    RESERVED(6), UPDATE(7), FAILED(8);

    private final int index;

    DownloadStatus(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }

    /** The state with that number; UNINITIALIZED for a number the store does not use. */
    public static DownloadStatus valueOf(int index) {
        for (DownloadStatus s : values()) {
            if (s.index == index) {
                return s;
            }
        }
        return UNINITIALIZED;
    }
}
