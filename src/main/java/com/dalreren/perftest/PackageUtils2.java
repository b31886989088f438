package com.dalreren.perftest;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Install checks of the payment start.
 */
public class PackageUtils2 {

    /** The payment apps the checks accept when no package is named. */
    private static final String[] DEFAULT_PAY_PACKAGES = {"com.oplus.pay", "com.nearme.atlas"};

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isDefaultAppInstalled(Context context) {
        for (String packageName : DEFAULT_PAY_PACKAGES) {
            if (isAppInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }
}
