package com.ixtavio.cmn.an.dvcinfo;

import android.os.Build;

/**
 * Facts from android.os.Build.
 */
public final class OSBuildTool {

    private OSBuildTool() {
    }

    /** The Android release name, e.g. "13". */
    public static String getAnVerName() {
        return Build.VERSION.RELEASE;
    }
}
