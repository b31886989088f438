package com.heytap.omas.omkms.manager;

import android.content.Context;

import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.WbKeyTableInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the white-box crypto library's key manager (a vendor native library nobody
 * serves). It counts each app's white-box encryptions and decryptions until they are reported
 * (resetKeyStats); no white-box key table is installed on this machine.
 */
public final class WbKeyManager {
    private static final WbKeyManager INSTANCE = new WbKeyManager();

    /** App name to {encrypt count, decrypt count}. */
    private final Map<String, long[]> counts = new HashMap<>();

    private WbKeyManager() {
    }

    public static WbKeyManager getInstance() {
        return INSTANCE;
    }

    /** The app's counts since the last report, or null when it has used no white-box key. */
    public synchronized WbKeyTableInfo getWbKeyTableInfo(Context context, AppInfo2 appInfo) {
        long[] c = counts.get(key(appInfo));
        return c == null ? null : new WbKeyTableInfo(c[0], c[1]);
    }

    public synchronized void resetKeyStats(Context context, AppInfo2 appInfo) {
        counts.remove(key(appInfo));
    }

    public synchronized void recordEncrypt(Context context, AppInfo2 appInfo) {
        entry(appInfo)[0]++;
    }

    public synchronized void recordDecrypt(Context context, AppInfo2 appInfo) {
        entry(appInfo)[1]++;
    }

    private long[] entry(AppInfo2 appInfo) {
        long[] c = counts.get(key(appInfo));
        if (c == null) {
            c = new long[2];
            counts.put(key(appInfo), c);
        }
        return c;
    }

    private static String key(AppInfo2 appInfo) {
        return appInfo == null || appInfo.getAppName() == null ? "" : new String(appInfo.getAppName());
    }
}
