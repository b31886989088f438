// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.source;

/** How long a load ran. */
public final class LoadEventInfo {
    public final long loadDurationMs;

    public LoadEventInfo(long loadDurationMs) {
        this.loadDurationMs = loadDurationMs;
    }
}
