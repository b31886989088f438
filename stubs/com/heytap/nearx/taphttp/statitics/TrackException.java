// Stand-in for the TapHttp SDK's crash collector (com.heytap.nearx.taphttp.statitics), which no
// registry serves: once started, an uncaught exception is logged under the app code before it
// goes on to the handler that was there before.
package com.heytap.nearx.taphttp.statitics;

import android.content.Context;
import android.util.Log;

public final class TrackException {
    private static final String TAG = "TrackException";
    private static volatile boolean started;

    private TrackException() {
    }

    public static synchronized void initExceptionProcess(Context context, final int appCode) {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "app " + appCode + " crashed in " + thread.getName(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
