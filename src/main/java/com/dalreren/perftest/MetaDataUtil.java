/*
 * Reads a string from the application's meta-data bundle, logging and returning an empty string
 * when the bundle is missing or the key's value is null or empty, so callers never get null.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class MetaDataUtil {
    private static final String TAG = "PackageSignUtil";

    public static String getMetaData(Context context, String key) {
        Bundle bundle = ApplicationMetaData.get(context);
        if (bundle == null) {
            AppLogger.log(TAG, "APP SDK could not found <meta-data>");
            return "";
        }

        String string = bundle.getString(key);
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        AppLogger.log(TAG, "APP SDK found an invalid " + key + ": null.");
        return "";
    }
}
