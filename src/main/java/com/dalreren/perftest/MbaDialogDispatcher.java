/*
 * Reports whether packageName is installed: startMBADialog looks it up through PackageManager,
 * prints the stack trace and returns false on NameNotFoundException, and returns true otherwise.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.platform.sdk.center.dispatcher.IAcMBADispatcher;

public class MbaDialogDispatcher implements IAcMBADispatcher {
    @Override
    public boolean startMBADialog(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        applicationInfo.loadLabel(packageManager);
        return true;
    }
}
