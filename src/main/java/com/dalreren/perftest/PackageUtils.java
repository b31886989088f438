package com.dalreren.perftest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** The app context of a context, and an installed package's version code. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The application context, or the context itself when it has none. */
    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /** The installed version code of pkgName, -1 when it is not installed. */
    public static long getInstalledVersionCode(Context context, String pkgName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
