/*
 * Keeps one process-wide instance holding an application context, a storage key and a host, and
 * hands out the key service base URL. CloudUrlCallback reads and writes the lock, host, context
 * and key through the static accessors. init sets the context and key that refreshCloudUrl later
 * passes to UrlStore. getCloudUrl always returns a fixed default URL.
 */
package com.heytap.omas.omkms.network;

import android.content.Context;

import com.dalreren.perftest.Logger2;
import com.heytap.omas.omkms.utils.UrlStore;

public class CloudUrlManager {

    private static CloudUrlManager sInstance;

    private Object mLock = new Object();

    private String mHost = null;
    private String mCloudUrl = null;
    private Context mContext = null;

    private String mKey = null;

    private static final String TAG = "CloudUrl";

    private static final long DEFAULT_TIMEOUT = 3000L;

    private static final String DEFAULT_DOMAIN = "global-domain_1962";

    private static final String API_PATH = "/v1/";

    private static final String PACKAGE_NAME = "com.heytap.omas.omkms";


    private CloudUrlManager(){

    }

    /**
     * This is the monitor shared with CloudUrlCallback, which notifies on it after each lookup
     * result.
     */
    public static Object getLock(CloudUrlManager manager) {
        return manager.mLock;
    }

    public static String getHost(CloudUrlManager manager) {
        return manager.mHost;
    }

    public static Context getContext(CloudUrlManager manager) {
        return manager.mContext;
    }

    public static String setHost(CloudUrlManager manager, String host) {
        manager.mHost = host;
        return host;
    }

    public static String getKey(CloudUrlManager manager) {
        return manager.mKey;
    }

    public static CloudUrlManager getInstance() {
        if (sInstance == null) {
            synchronized (CloudUrlManager.class) {
                if (sInstance == null) {
                    sInstance = new CloudUrlManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * This ignores mCloudUrl and any saved URL, so the result is never null.
     */
    public synchronized String getCloudUrl() {
        return getDefaultUrl();
    }

    /**
     * Clears the cached and saved URL, then reports whether getCloudUrl yields a URL. Because that
     * is the fixed default, this always returns true.
     */
    public boolean refreshCloudUrl() {
        mCloudUrl = null;
        UrlStore.clearUrl(mContext, mKey);
        Logger2.info(TAG, "force update cloudurl");
        return getCloudUrl() != null;
    }

    /**
     * Only a null context is rejected; a null key is accepted. Storing the application context
     * keeps a process-lived context rather than the caller's own one.
     */
    public void init(Context context, String key) {
        if (context == null) {
            Logger2.error(TAG, "context is null");
            throw new IllegalArgumentException("Parameters invalid,any of parameters cannot be null.");
        }
        mContext = context.getApplicationContext();
        mKey = key;
        mCloudUrl = null;
    }

    private String getDefaultUrl() {
        return "https://keyservice.example/v1/";
    }
}
