/*
 * Stand-in for the ad SDK's FeedAdManager (com.ixtavio.feed.api), the entry point of the feed ad
 * service. The ad natives it creates are the SDK's own FeedAdNativeImpl: they parse the ad payloads
 * the app's server hands over, keep the ads by uid and write the real request data. Their own ad
 * loads go to the mixed-ad server address, which no server on this machine answers, so loads end
 * in no ad and the app's callers run their no-ad paths.
 */
package com.ixtavio.feed.api;

import android.content.Context;
import android.util.Log;

import com.ixtavio.ca.core.apiimpl.FeedAdNativeImpl;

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
        Log.d(TAG, "createAdNative " + config);
        return new FeedAdNativeImpl(mContext, config);
    }
}
