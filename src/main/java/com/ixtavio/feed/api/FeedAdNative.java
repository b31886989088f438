package com.ixtavio.feed.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holder of the ads of one feed: it turns the ad bytes the app's server sends into ads, keeps them
 * by adUid until freed, and writes the ad request the server expects.
 */
public abstract class FeedAdNative {

    /** Told the ads a request loaded, or why none did. */
    public interface IFeedAdListener {
        void onError(int errorCode, String msg);

        void onFeedAdLoad(@NonNull List<UniqueAd> uniqueAds);
    }

    /** Loads the ads of the request's positions and tells the listener. */
    public abstract void loadFeedAd(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener);

    /** Like loadFeedAd, through the loader of the given class (0 the mixed-ad loader, 1 the other one). */
    public abstract void loadFeedAd(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener, int loaderClass);

    /** A copy of the kept ad of this uid under a new uid, or null when none is kept. */
    @Nullable
    public abstract UniqueAd cloneFeedAd(String adUid);

    /** Keeps an ad made elsewhere (e.g. from bytes) so it can be found by its uid. */
    public abstract void addFeedAd(UniqueAd uniqueAd);

    /** Frees every kept ad but those of the given uids; returns how many were freed. */
    public abstract int freeFeedAdExclude(ArrayList<String> adUids);

    /** The kept ad of this uid as bytes createUniqueAdfromBytes reads back; null when none is kept. */
    @Nullable
    public abstract byte[] uniqueAdToBytes(@NonNull String uniqueAdId);

    /** An ad (with a new uid) from uniqueAdToBytes' bytes; null when they hold none. */
    @Nullable
    public abstract UniqueAd createUniqueAdfromBytes(@NonNull byte[] adBytes);

    /** The kept ads of the uids, by uid; uids without an ad are left out. */
    @Nullable
    public abstract Map<String, UniqueAd> findFeedAds(List<String> adUids, boolean returnAllInfo);

    /**
     * Parses one ad and keeps it; null when the bytes hold no ad to show.
     */
    @Nullable
    public abstract UniqueAd addFeedAd(@NonNull BaseRequest baseRequest, @NonNull AdInfo adInfo, @NonNull byte[] adBytes);

    /**
     * Parses a group of ads shown as one; null when none of them can be shown.
     */
    @Nullable
    public abstract UniqueAd addGroupFeedAd(@NonNull BaseRequest baseRequest, @NonNull AdInfo adInfo, @NonNull List<byte[]> adBytes);

    /**
     * The serialised ad request for the app's server.
     */
    public abstract byte[] createRequest(@NonNull BaseRequest baseRequest);

    /**
     * Frees every kept ad but the given ones; returns how many were freed.
     */
    public abstract int freeFeedAdExclude(List<UniqueAd> uniqueAds);

    /**
     * Frees the kept ad of this uid; returns whether there was one.
     */
    public abstract boolean freeFeedAd(String adUid);

    @Nullable
    public abstract FeedAd findFeedAd(String adUid, boolean needFullInfo);

    /** The ad with this uid as cached (without loading its full info), or null. */
    @Nullable
    public FeedAd findFeedAd(String adUid) {
        return findFeedAd(adUid, false);
    }

    /**
     * Settings of one ad native.
     */
    public static class Config {
        /**
         * Whether the ads are kept on disk as well as in memory.
         */
        public final boolean persistentStorage;

        private Config(Builder builder) {
            persistentStorage = builder.persistentStorage;
        }

        @Override
        public String toString() {
            return "Config{persistentStorage=" + persistentStorage + '}';
        }

        public static class Builder {
            private boolean persistentStorage;

            public Builder setPersistentStorage(boolean persistentStorage) {
                this.persistentStorage = persistentStorage;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    /**
     * Where an ad sits: its position id, the feed module and index it is shown at, and the stat
     * values reported with it.
     */
    public static class AdInfo {
        public final String posId;
        public final String moduleId;
        public final int posIndex;
        public final Map<String, String> statMap;
        @Nullable
        public final String requestId;

        private AdInfo(Builder builder) {
            posId = builder.posId;
            moduleId = builder.moduleId;
            posIndex = builder.posIndex;
            statMap = builder.statMap;
            requestId = builder.requestId;
        }

        public static class Builder {
            private final String posId;
            private final String moduleId;
            private final int posIndex;
            private final Map<String, String> statMap;
            private String requestId;

            public Builder(String posId, String moduleId, int posIndex, @Nullable Map<String, String> statMap) {
                this.posId = posId;
                this.moduleId = moduleId;
                this.posIndex = posIndex;
                this.statMap = statMap != null ? statMap : new HashMap<>();
            }

            public Builder setRequestId(String requestId) {
                this.requestId = requestId;
                return this;
            }

            public AdInfo build() {
                return new AdInfo(this);
            }
        }
    }
}
