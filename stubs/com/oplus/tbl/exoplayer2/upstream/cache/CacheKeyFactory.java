// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.upstream.cache;

import android.net.Uri;

/** Names the cache key of a media address. */
public interface CacheKeyFactory {
    String buildCacheKey(Uri uri);
}
