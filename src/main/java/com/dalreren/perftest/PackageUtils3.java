/*
 * Answers whether a package is installed and enabled, and what version code it has, for the
 * primary and secondary names from PackageNames. Every public query goes through loadPackageInfo.
 * It serves a package's entry from a shared static map while the entry is under 1500 ms old;
 * otherwise it asks the PackageManager again and refreshes the entry. Failed lookups are stored
 * too, as disabled with version 0, so a missing package is also answered from the map until the
 * timeout passes. The public helpers differ only in how they combine the two packages.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class PackageUtils3 {

    public static final String TAG = "PackageManagerUtils";

    /**
     * Age in milliseconds after which an entry is looked up again.
     */
    private static final int CACHE_TIMEOUT_MS = 1500;
    /**
     * loadPackageInfo updates entries in place; nothing in this class removes them.
     */
    private static ConcurrentHashMap<String, CachedPackageInfo> cache=new ConcurrentHashMap<>();
    /**
     * 判断eds是否安装 不区分版本，应用得不处于禁用状态
     */
    public static boolean isInstalled(Context context, String pkgName) {
        // A null result, from a null context or an empty name, counts as not installed.
        CachedPackageInfo cachedPackageInfo = loadPackageInfo(context, pkgName);
        if(cachedPackageInfo!=null){
            return cachedPackageInfo.isEnabled();
        }else{
            return false;
        }
    }

    private static CachedPackageInfo loadPackageInfo(Context context, String pkgName){
        if(context==null || TextUtils.isEmpty(pkgName)){
            return null;
        }
        // An entry older than the timeout falls through and is refreshed below.
        if(cache.containsKey(pkgName)) {
            CachedPackageInfo cachedPackageInfo = cache.get(pkgName);
            if (isCacheFresh(cachedPackageInfo)) {
                return cachedPackageInfo;
            }
        }

        int versionCode = 0;
        boolean exist = false;
        PackageInfo packageInfo = null;
        // If getPackageInfo throws, exist and versionCode keep false and 0.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 8192);
            // Only an app with application info that is enabled counts, so a disabled app reports
            // false while its version code is still recorded.
            if (packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled) {
                exist = true;
            } else {
                exist = false;
            }
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }

        // An existing object is reused, so a caller holding an earlier result sees the new values.
        CachedPackageInfo cachedPackageInfo = cache.get(pkgName);
        if(cachedPackageInfo==null){
            cachedPackageInfo = new CachedPackageInfo();
        }
        cachedPackageInfo.setPackageName(pkgName);
        cachedPackageInfo.setEnabled(exist);
        cachedPackageInfo.setVersionCode(versionCode);
        // isCacheFresh measures the entry's age from this timestamp.
        cachedPackageInfo.setTimestamp(System.currentTimeMillis());
        cache.put(pkgName,cachedPackageInfo);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getEdsPkgInfo()--> getPackageInfo(): pkg:").append(pkgName).append(" version:")
                .append(versionCode).append(" exist:").append(exist);

        return cachedPackageInfo;
    }

    public static String getEdsPackageName(Context context) {
        if(context==null){
            return null;
        }
        // The primary name is checked first, so it wins when both packages are installed.
        String primaryName = PackageNames.primaryName();
        if(isInstalled(context,primaryName)){
            return primaryName;
        }
        String secondaryName = PackageNames.secondaryName();
        if(isInstalled(context,secondaryName)){
            return secondaryName;
        }
        return null;
    }

    /**
     * 取主包版本号，无效时取备用包版本号
     */
    public static int getMaxVersionCode(Context context) {
        int version = getVersionCode(context, PackageNames.primaryName());
        // Version 0, which also results from a missing package or a failed lookup, triggers the
        // fallback; the secondary's version, even 0, is returned as is.
        if(version<=0){
            version = getVersionCode(context, PackageNames.secondaryName());
        }
        return version;
    }

    /**
     * 获取指定eds版本号
     */
    public static int getVersionCode(Context context, String pkgName) {
        CachedPackageInfo cachedPackageInfo = loadPackageInfo(context, pkgName);
        if(cachedPackageInfo!=null){
            return cachedPackageInfo.getVersionCode();
        }else{
            return 0;
        }
    }

    /**
     * 版本高于或等于此传入值,返回true 否则false
     */
    public static boolean hasMinVersion(Context context, int ver) {
        // True if either package alone reaches ver. A missing package counts as 0, so a ver of 0
        // is true even with neither package installed.
        return getVersionCode(context, PackageNames.primaryName()) >= ver
                || getVersionCode(context, PackageNames.secondaryName()) >= ver;
    }

    private static boolean isCacheFresh(CachedPackageInfo cachedPackageInfo) {
        if (cachedPackageInfo == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long cachedTimestamp = cachedPackageInfo.getTimestamp();
        // Example: an entry stamped at 10,000 ms is fresh at 11,499 and stale from 11,500.
        if(currentTimeMillis-cachedTimestamp<CACHE_TIMEOUT_MS){
            return true;
        }
        return false;
    }

}
