package com.dalreren.perftest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The app's own manifest meta-data. */
public final class ApplicationMetaData {
    private ApplicationMetaData() {
    }

    /** The app's application meta-data, null when it has none or it can't be read. */
    public static Bundle get(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
