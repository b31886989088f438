// Stand-in for the app market's external download SDK (client side): its entry point. init keeps
// the application; createClient gives a client that answers "not available" (no market here).
package com.dalreren.perftest;

import android.app.Application;

public final class MarketDownloadSdk {
    private static Application application;

    private MarketDownloadSdk() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static MarketDownloadClient createClient(DownloadConfig config) {
        return new MarketDownloadClient(config);
    }
}
