// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.upstream.cache;

/** Decides which cached spans a cache drops. */
public interface CacheEvictor {
    boolean requiresCacheSpanTouches();
}
