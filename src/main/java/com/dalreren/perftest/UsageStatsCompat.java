/*
 * Returns UsageStats.getAppLaunchCount when VersionChecker.isAtLeastQ reports true and otherwise
 * throws UnSupportedApiVersionException; the private constructor limits the class to static use.
 */
package com.dalreren.perftest;

import android.app.usage.UsageStats;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

public class UsageStatsCompat {
    private UsageStatsCompat() {
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int getAppLaunchCount(UsageStats usageStats) throws UnSupportedApiVersionException {
        if (VersionChecker.isAtLeastQ()) {
            return usageStats.getAppLaunchCount();
        } else {
            throw new UnSupportedApiVersionException("not supported before Q");
        }
    }
}
