/*
 * Reports whether a package is installed and enabled, and what its version code is, caching each
 * package manager lookup by name for 1500 ms. Every query goes through loadPackageInfo, which
 * returns a still-fresh cached entry or else asks the package manager and rewrites the entry. The
 * other methods choose between a main package and a backup package, or the gc package, all named
 * by PackageNames.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class PackageInfoUtils {
    public static final String TAG = "PackageManagerUtils";
    /**
     * The age limit in milliseconds, measured against System.currentTimeMillis. Entries this old
     * or older are fetched again.
     */
    private static final int CACHE_TTL_MS = 1500;
    /**
     * The cache is keyed by package name. A stale entry is rewritten in place rather than replaced
     * with a new object.
     */
    private static ConcurrentHashMap<String, PackageInfoEntry> sCache = new ConcurrentHashMap<>();

    public static boolean isPackageEnabled(Context context, String pkg) {
        PackageInfoEntry entry = loadPackageInfo(context, pkg);
        return entry != null && entry.exists();
    }

    public static int getMaxVersionCode(Context context) {
        int gcVersion = getPackageVersion(context, PackageNames.getMkPackage());
        // A missing main package reports version 0, so the backup's version is used instead: for
        // example, a main version of 0 and a backup version of 512 returns 512. When the main
        // package is present, the backup is never checked, even if its version is higher.
        if (gcVersion <= 0) {
            gcVersion = getPackageVersion(context, PackageNames.getMkBackupPackage());
        }
        return gcVersion;
    }

    private static PackageInfoEntry loadPackageInfo(Context context, String pkg) {
        // A null context or an empty name skips the cache and returns null, which the callers turn
        // into false or 0.
        if (context == null || TextUtils.isEmpty(pkg)) return null;
        PackageInfoEntry entry;
        boolean exist = false;
        int versionCode = 0;
        if (sCache.containsKey(pkg)) {
            entry = sCache.get(pkg);
            if (isCacheFresh(entry)) {
                return entry;
            }
        }
        try {
            // A package that cannot be found throws and is caught here, leaving exists false and
            // the version 0. That negative result is then cached like any other.
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                // exists requires the application to be enabled, so a disabled package counts as
                // absent while still reporting its version code.
                exist = info.applicationInfo != null && info.applicationInfo.enabled;
                versionCode = info.versionCode;
            }
        } catch (Exception e) {
            /* ignore */
        }
        entry = sCache.get(pkg);
        if (entry == null) {
            entry = new PackageInfoEntry();
        }
        entry.setPackageName(pkg);
        entry.setExists(exist);
        entry.setVersionCode(versionCode);
        entry.setUpdateTime(System.currentTimeMillis());
        sCache.put(pkg, entry);
        new StringBuilder().append("getOapsPkgInfo()--> getPackageInfo(): pkg:").append(pkg).append(" version:").append(versionCode).append(" exist:").append(exist);
        return entry;
    }

    public static String resolvePackageName(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) return null;
        String result = null;
        // "mk" resolves to the main package when it is enabled, and otherwise falls back to the
        // backup. "gc" always resolves to its package name. Any other alias returns null. The
        // lookups in each branch refresh the cache.
        if ("mk".equalsIgnoreCase(pkg)) {
            String mk = PackageNames.getMkPackage();
            if (isPackageEnabled(context, mk)) {
                result = mk;
            } else {
                // the backup package is returned whether or not it is enabled
                mk = PackageNames.getMkBackupPackage();
                isPackageEnabled(context, mk);
                result = mk;
            }

        } else if ("gc".equalsIgnoreCase(pkg)) {
            String gc = PackageNames.getGcPackage();
            isPackageEnabled(context, gc);
            result = gc;
        }
        return result;
    }

    public static int getPackageVersion(Context context, String pkg) {
        PackageInfoEntry entry = loadPackageInfo(context, pkg);
        return entry != null ? entry.getVersionCode() : 0;
    }

    public static boolean isVersionAtLeast(Context context, int minVersion) {
        // Returns true if either the main or the backup package meets the minimum. A missing
        // package reports 0, which fails any positive minimum.
        return getPackageVersion(context, PackageNames.getMkPackage()) >= minVersion || getPackageVersion(context, PackageNames.getMkBackupPackage()) >= minVersion;
    }

    private static boolean isCacheFresh(PackageInfoEntry entry) {
        // A null entry, or one updated 1500 ms or more ago, counts as stale.
        return entry != null && System.currentTimeMillis() - entry.getUpdateTime() < CACHE_TTL_MS;
    }

    public static int getGcVersion(Context context) {
        return getPackageVersion(context, PackageNames.getGcPackage());
    }

    public static boolean isGcVersionAtLeast(Context context, int minVersion) {
        return getPackageVersion(context, PackageNames.getGcPackage()) >= minVersion;
    }
}
