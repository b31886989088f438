package com.ixtavio.ca.core.innerapi.utils;

import com.ixtavio.ca.core.innerapi.provider.VideoCacheManager;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How much of each broken-window (interactive type 2) front video is cached. The feed ad native
 * registers cacheListener for every front video it pre-caches; the broken-window effect may show
 * once a video's cached share reaches the interactive's cache percent.
 */
public final class BrokenWindowVideoCacheUtils {
    private static final String TAG = "BrokenWindowVideoCacheUtils";

    private static final Map<String, Integer> CACHED_PERCENTS = new ConcurrentHashMap<>();

    public static final VideoCacheManager.VideoCacheListener cacheListener = new VideoCacheManager.VideoCacheListener() {
        @Override
        public void onCacheAvailable(String url, int percentsAvailable) {
            Integer old = CACHED_PERCENTS.get(url);
            if (old == null || percentsAvailable > old) {
                CACHED_PERCENTS.put(url, percentsAvailable);
            }
            if (percentsAvailable >= 100) {
                LogTool.d(TAG, "onCacheAvailable: cached " + url);
            }
        }
    };

    private BrokenWindowVideoCacheUtils() {
    }

    /** Percent of the video cached so far; 0 when none of it is. */
    public static int getCachedPercent(String url) {
        Integer percents = url != null ? CACHED_PERCENTS.get(url) : null;
        return percents != null ? percents : 0;
    }
}
