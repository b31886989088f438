package com.dalreren.perftest;

import com.oplus.os.OplusBuild;

/** The version code of the device's vendor OS; 0 where there is none. */
public final class OsVersion {

    private OsVersion() {
    }

    public static int getVersionCode() {
        return OplusBuild.getOplusOSVERSION();
    }
}
