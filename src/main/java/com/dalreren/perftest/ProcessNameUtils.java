package com.dalreren.perftest;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class ProcessNameUtils {
    private static final String TAG = "Epona->PackageUtils";

    /**
     * Returns an empty string when there is no context. Shared or unknown uids fall back to a
     * lookup by pid.
     */
    public static String getPackageNameForUid(int uid, int pid) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return "";
        }
        String packageName = "";
        PackageManager pkgManager = context.getPackageManager();
        String[] packages = pkgManager.getPackagesForUid(uid);
        if (packages == null || packages.length != 1) {
            packageName = findProcessName(context, pid);
        } else {
            packageName = packages[0];
        }
        return packageName;
    }

    private static String findProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
        if (null != activityManager) {
            processInfoList = activityManager.getRunningAppProcesses();
        } else {
            return "";
        }
        if (null == processInfoList) {
            return "";
        }
        String packageName = "";
        // Stops at the first process with a matching pid. A failure on one entry is logged and the
        // scan continues.
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            try {
                if (info.pid == pid) {
                    packageName = getPackageFromProcess(info);
                    break;
                }
            } catch (Exception e) {
                Logger4.d(TAG, "get processName form running app processes exception %s", e.getMessage());
            }
        }
        return packageName;
    }

    private static String getPackageFromProcess(ActivityManager.RunningAppProcessInfo info) {
        String packageName = "";
        if (info.pkgList != null && info.pkgList.length != 0) {
            packageName = info.pkgList[0];
        } else {
            packageName = info.processName;
            // Strips a sub-process suffix, e.g. "a.b:push" becomes "a.b".
            if (packageName.contains(":")) {
                packageName = packageName.substring(0, packageName.indexOf(":"));
            }
        }
        return packageName;
    }
}
