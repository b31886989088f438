// Stand-in for the vendor's video player SDK (com.oplus.tblplayer), which no registry serves. The
// player decodes nothing: it keeps the state the app drives (prepare, play, pause, seek, speed,
// looping), moves the position with the clock, completes at the media's duration and reports
// errors, all through the listeners the app sets, on the main thread.
package com.oplus.tblplayer.misc;

import android.net.Uri;

import com.oplus.tbl.exoplayer2.upstream.cache.CacheKeyFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A media address with its headers, backup addresses and the cache key rule. */
public final class MediaUrl {
    public final Uri uri;
    public final Map<String, String> headers;
    public final List<Uri> backupUris;
    public final List<Map<String, String>> backupHeaders;
    public final String overrideExtension;
    public final CacheKeyFactory cacheKeyFactory;

    private MediaUrl(Builder b) {
        uri = b.uri;
        headers = Collections.unmodifiableMap(new HashMap<>(b.headers));
        backupUris = Collections.unmodifiableList(new ArrayList<>(b.backupUris));
        backupHeaders = Collections.unmodifiableList(new ArrayList<>(b.backupHeaders));
        overrideExtension = b.overrideExtension;
        cacheKeyFactory = b.cacheKeyFactory;
    }

    /** The key this media is cached under. */
    public String getCacheKey() {
        if (cacheKeyFactory != null) {
            return cacheKeyFactory.buildCacheKey(uri);
        }
        return uri == null ? null : uri.toString();
    }

    @Override
    public String toString() {
        return "MediaUrl{" + uri + "}";
    }

    public static final class Builder {
        private final Uri uri;
        private final Map<String, String> headers = new HashMap<>();
        private final List<Uri> backupUris = new ArrayList<>();
        private final List<Map<String, String>> backupHeaders = new ArrayList<>();
        private String overrideExtension;
        private CacheKeyFactory cacheKeyFactory;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public Builder setHeaders(Map<String, String> h) {
            headers.clear();
            if (h != null) {
                headers.putAll(h);
            }
            return this;
        }

        public Builder addBackupSourceUrl(Uri backup, Map<String, String> h) {
            backupUris.add(backup);
            backupHeaders.add(h == null ? new HashMap<>() : h);
            return this;
        }

        public Builder setOverrideExtension(String extension) {
            overrideExtension = extension;
            return this;
        }

        public Builder setCacheKeyFactory(CacheKeyFactory factory) {
            cacheKeyFactory = factory;
            return this;
        }

        public MediaUrl build() {
            return new MediaUrl(this);
        }
    }
}
