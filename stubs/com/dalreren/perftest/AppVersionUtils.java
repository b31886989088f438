// Stand-in for the app market's external download SDK (client side): the installed market's
// version code, which gates the newer calls. No app market is installed here: -1.
package com.dalreren.perftest;

import android.content.Context;

public final class AppVersionUtils {
    private AppVersionUtils() {
    }

    public static long getVersionCode(Context context) {
        return -1L;
    }
}
