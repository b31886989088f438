package com.heytap.browser.tools.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Facts about this app and the apps installed beside it, read from the PackageManager.
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        return getExistAppVersionName(context, context.getPackageName());
    }

    public static int getClientVersionCode(Context context) {
        return getExistAppVersionCode(context, context.getPackageName());
    }

    /** The installed app's version name, or "" when it is not installed. */
    public static String getExistAppVersionName(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The installed app's version code, or -1 when it is not installed. */
    public static int getExistAppVersionCode(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isApkInstalled(Context context, String pkgName) {
        return getPackageInfo(context, pkgName) != null;
    }

    /** Starts the app's launcher activity; false when it is not installed or has none. */
    public static boolean openApp(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A test build carries "test" in its version name. */
    public static boolean isTestVersion(Context context) {
        return versionNameContains(context, "test");
    }

    /** A build for monkey runs carries "monkey" in its version name. */
    public static boolean isMonkeyVersion(Context context) {
        return versionNameContains(context, "monkey");
    }

    public static boolean isBetaOrAlphaVersion(Context context) {
        return versionNameContains(context, "beta") || versionNameContains(context, "alpha");
    }

    public static boolean isAppDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The device's preferred ABI, e.g. "arm64-v8a". */
    public static String getCpuArch() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    private static boolean versionNameContains(Context context, String word) {
        return context != null && getVersionName(context).toLowerCase(Locale.ROOT).contains(word);
    }

    private static PackageInfo getPackageInfo(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
