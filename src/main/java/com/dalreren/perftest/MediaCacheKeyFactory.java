package com.dalreren.perftest;

import android.net.Uri;

import com.oplus.tbl.exoplayer2.upstream.cache.CacheKeyFactory;

/**
 * Names the cache key of a media address by its host and path, without the query, so the same
 * media asked for with fresh query parameters (signatures, expiry times) hits the same cache.
 */
public final class MediaCacheKeyFactory implements CacheKeyFactory {
    public static final MediaCacheKeyFactory INSTANCE = new MediaCacheKeyFactory();

    private MediaCacheKeyFactory() {
    }

    @Override
    public String buildCacheKey(Uri uri) {
        if (uri == null) {
            return null;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null && path == null) {
            return uri.toString();
        }
        return (host == null ? "" : host) + (path == null ? "" : path);
    }
}
