// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import android.content.Context;
import android.os.Build;

/** Whether the market on this device is at least a given version; which compat API path this system offers. */
public class VersionChecker {
    public static boolean isVersionAtLeast(Context context, int version) {
        return VersionReader.readInt(context, "version_code", "mk") >= version;
    }

    /**
     * The phone maker's compat SDK's choice of path for a hidden framework API: the system API itself
     * on the maker's own system from Android 12 (S), its inner wrapper on Android 11 (R), reflection on
     * Android 10 (Q). Without that system (its API level property unset) none of them is there.
     */
    public static boolean isSystemApiSupported() {
        return isOplusRom() && Build.VERSION.SDK_INT >= 31;
    }

    public static boolean isWrapperApiSupported() {
        return isOplusRom() && Build.VERSION.SDK_INT == Build.VERSION_CODES.R;
    }

    public static boolean isReflectionApiSupported() {
        return isOplusRom() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    private static boolean isOplusRom() {
        return !SystemPropertyHelper.getProperty("ro.build.version.oplus.api").isEmpty();
    }

    /** Whether this device runs Android 10 (Q) or later. */
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The platform API itself (android.os.Trace's async calls) is there from Android 10 (Q). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The same three paths under the names ComponentInfoCompat asks for. */
    public static boolean supportsDirectApi() {
        return isSystemApiSupported();
    }

    public static boolean supportsInnerWrapper() {
        return isWrapperApiSupported();
    }

    public static boolean supportsReflection() {
        return isReflectionApiSupported();
    }

    /** The platform's own ComponentInfo call, from Android 8.1 (API 27). */
    public static boolean supportsPlatformApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    public static boolean isR() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.R;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAboveR() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R;
    }
}
