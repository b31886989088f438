// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.upstream.cache;

/** Drops nothing. */
public final class NoOpCacheEvictor implements CacheEvictor {
    @Override
    public boolean requiresCacheSpanTouches() {
        return false;
    }
}
