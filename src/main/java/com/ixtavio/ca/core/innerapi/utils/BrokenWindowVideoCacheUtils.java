package com.ixtavio.ca.core.innerapi.utils;

import com.ixtavio.ca.core.innerapi.provider.VideoCacheManager;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * The cache listener of the broken-window (interactive type 2) front videos: the feed ad native
 * registers cacheListener for every front video it pre-caches, and each one fully cached is logged.
 */
public final class BrokenWindowVideoCacheUtils {
    private static final String TAG = "BrokenWindowVideoCacheUtils";

    public static final VideoCacheManager.VideoCacheListener cacheListener = new VideoCacheManager.VideoCacheListener() {
        @Override
        public void onCacheAvailable(String url, int percentsAvailable) {
            if (percentsAvailable >= 100) {
                LogTool.d(TAG, "onCacheAvailable: cached " + url);
            }
        }
    };

    private BrokenWindowVideoCacheUtils() {
    }
}
