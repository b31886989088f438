// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2;

/** The structure of the media a player plays. */
public abstract class Timeline {
    public abstract int getWindowCount();
}
