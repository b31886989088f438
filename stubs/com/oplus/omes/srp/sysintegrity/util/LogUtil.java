// Stand-in for the device-integrity SDK (com.oplus.omes.srp.sysintegrity), which no registry
// serves. There is no attestation service on this machine: every attestation fails (SrpException
// SERVICE_UNAVAILABLE), so no check passes on the stand-in's word.
package com.oplus.omes.srp.sysintegrity.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "SrpSdk";

    private LogUtil() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
