/*
 * Stand-in for the ad SDK's FeedAdManager (com.ixtavio.feed.api), the entry point of the feed ad
 * service. This machine has no ad service: the ad natives it creates answer "no ad" (every ad
 * payload parses to no ad, nothing is kept), while the request they write is the real request
 * data, so the app's own callers run their no-ad paths.
 */
package com.ixtavio.feed.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FeedAdManager {
    private static final String TAG = "FeedAdManager";
    private static final String SDK_VERSION = "1.0.0";

    private static volatile FeedAdManager sInstance;

    private final Context mContext;

    private FeedAdManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FeedAdManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FeedAdManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedAdManager(context);
                }
            }
        }
        return sInstance;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * The version name as a number: major * 10000 + minor * 100 + patch.
     */
    public int getSDKVersionCode() {
        int code = 0;
        for (String part : SDK_VERSION.split("\\.")) {
            code = code * 100 + Integer.parseInt(part);
        }
        return code;
    }

    public FeedAdNative createAdNative() {
        return createAdNative(new FeedAdNative.Config.Builder().build());
    }

    public FeedAdNative createAdNative(FeedAdNative.Config config) {
        Log.d(TAG, "createAdNative " + config + ", no ad service on this machine");
        return new NoAdFeedAdNative();
    }

    /**
     * An ad native of a machine without ad service: no payload gives an ad, so none is kept.
     */
    private static final class NoAdFeedAdNative extends FeedAdNative {
        /** The error a load answers with: the service has no ad. */
        private static final int ERROR_NO_AD = 1;

        @Override
        public void loadFeedAd(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener) {
            Log.d(TAG, "loadFeedAd " + adRequest + ": no ad");
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ERROR_NO_AD, "no ad"));
        }

        @Override
        public void loadFeedAd(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener, int loaderClass) {
            loadFeedAd(adRequest, listener);
        }

        @Override
        public UniqueAd cloneFeedAd(String adUid) {
            // Nothing is kept, so there is no ad to copy.
            return null;
        }

        @Override
        public void addFeedAd(UniqueAd uniqueAd) {
            Log.d(TAG, "addFeedAd " + uniqueAd + ": not kept, no ad service");
        }

        @Override
        public int freeFeedAdExclude(ArrayList<String> adUids) {
            // Nothing is kept, so nothing is freed.
            return 0;
        }

        @Override
        public byte[] uniqueAdToBytes(@NonNull String uniqueAdId) {
            // Nothing is kept, so there is no ad to write.
            return null;
        }

        @Override
        public UniqueAd createUniqueAdfromBytes(@NonNull byte[] adBytes) {
            Log.d(TAG, "createUniqueAdfromBytes " + adBytes.length + " bytes: no ad");
            return null;
        }

        @Override
        public Map<String, UniqueAd> findFeedAds(List<String> adUids, boolean returnAllInfo) {
            // Nothing is kept, so none of the uids has an ad.
            return new HashMap<>();
        }

        @Override
        public UniqueAd addFeedAd(@NonNull BaseRequest baseRequest, @NonNull AdInfo adInfo, @NonNull byte[] adBytes) {
            Log.d(TAG, "addFeedAd posId=" + adInfo.posId + ", " + adBytes.length + " bytes: no ad");
            return null;
        }

        @Override
        public UniqueAd addGroupFeedAd(@NonNull BaseRequest baseRequest, @NonNull AdInfo adInfo, @NonNull List<byte[]> adBytes) {
            Log.d(TAG, "addGroupFeedAd posId=" + adInfo.posId + ", " + adBytes.size() + " ads: no ad");
            return null;
        }

        @Override
        public byte[] createRequest(@NonNull BaseRequest baseRequest) {
            JSONObject request = new JSONObject();
            try {
                request.put("requestId", baseRequest.getRequestId());
                request.put("requestTime", baseRequest.getRequestTime());
                request.put("marketModule", baseRequest.getMarketModule());
                JSONArray modes = new JSONArray();
                int[] supportImageModes = baseRequest.getSupportImageModes();
                if (supportImageModes != null) {
                    for (int mode : supportImageModes) {
                        modes.put(mode);
                    }
                }
                request.put("supportImageModes", modes);
            } catch (JSONException e) {
                Log.w(TAG, "createRequest", e);
            }
            return request.toString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public int freeFeedAdExclude(List<UniqueAd> uniqueAds) {
            // Nothing is kept, so nothing is freed.
            return 0;
        }

        @Override
        public boolean freeFeedAd(String adUid) {
            // Nothing is kept, so there is no ad to free.
            return false;
        }

        @Override
        public FeedAd findFeedAd(String adUid, boolean needFullInfo) {
            return null;
        }
    }
}
