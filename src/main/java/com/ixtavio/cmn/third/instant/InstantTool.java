package com.ixtavio.cmn.third.instant;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * The instant (quick) app platform of the device: the app that opens "hap://app/" links.
 */
public final class InstantTool {
    private static final String TAG = "InstantTool";

    private InstantTool() {
    }

    /**
     * The version name of the instant app platform, or "" when the device has none.
     */
    public static String getVersion(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hap://app/"));
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo == null || resolveInfo.activityInfo == null) {
                return "";
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            LogTool.w(TAG, "getVersion", e);
            return "";
        }
    }
}
