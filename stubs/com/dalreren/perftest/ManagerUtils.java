// Stand-in for the app market's external download SDK (client side): how the client reaches the
// market's download service. No app market is installed here, so no service is obtained and the
// client answers "not supported".
package com.dalreren.perftest;

import android.content.Context;

import com.heytap.market.external.download.api.AidlDownloadManager;

public final class ManagerUtils {
    private ManagerUtils() {
    }

    /** The market's download service, or null when none can be reached. */
    public static AidlDownloadManager obtainRemoteManager(Context context) {
        return null;
    }

    /** Whether {@code manager} is missing or its service process has died. */
    public static boolean isNull(AidlDownloadManager manager) {
        return manager == null || !manager.asBinder().isBinderAlive();
    }
}
