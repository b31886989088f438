package com.dalreren.perftest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads an installed package's manifest meta-data. */
public final class PackageMetaUtils {
    private PackageMetaUtils() {
    }

    /** The int meta-data key of packageName, 0 when the package or the key is missing. */
    public static int getIntMetaData(Context context, String key, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getInt(key, 0) : 0;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }
}
