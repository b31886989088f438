package com.ixtavio.ca.core.innerapi.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.api.RecyclerAdHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a feed ad and its recycler helper to the full-screen activity a factory names: the helper
 * puts both under the ad's uid before starting the activity, which gets only the uid and takes
 * them back out.
 */
public final class FullScreenAdManager {
    private static final FullScreenAdManager INSTANCE = new FullScreenAdManager();
    private final Map<String, FeedAdImpl> feedAds = new HashMap<>();
    private final Map<String, RecyclerAdHelper> recyclerAdHelpers = new HashMap<>();

    private FullScreenAdManager() {
    }

    @NonNull
    public static FullScreenAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putFeedAd(String adUid, FeedAdImpl feedAd) {
        feedAds.put(adUid, feedAd);
    }

    public synchronized void putRecyclerAdHelper(String adUid, RecyclerAdHelper recyclerAdHelper) {
        recyclerAdHelpers.put(adUid, recyclerAdHelper);
    }

    @Nullable
    public synchronized FeedAdImpl getFeedAd(String adUid) {
        return feedAds.get(adUid);
    }

    @Nullable
    public synchronized RecyclerAdHelper getRecyclerAdHelper(String adUid) {
        return recyclerAdHelpers.get(adUid);
    }

    /** Forgets the ad and helper put under the uid, once the activity is done with them. */
    public synchronized void remove(String adUid) {
        feedAds.remove(adUid);
        recyclerAdHelpers.remove(adUid);
    }
}
