package com.heytap.mid_kit.common.outjump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreren.perftest.Logger3;

/**
 * Handles a tap on the "app installed" notification: opens the app named by the package_name
 * extra through its launcher entry.
 */
public final class AppInstalledNotificationHandler {

    private static final String TAG = "AppInstalledNotificationHandler";

    private AppInstalledNotificationHandler() {
    }

    public static void handle(Context context, Intent intent) {
        String packageName = intent.getStringExtra("package_name");
        if (TextUtils.isEmpty(packageName)) {
            Logger3.error(TAG, "package_name is empty");
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            Logger3.error(TAG, "no launch intent for " + packageName);
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
