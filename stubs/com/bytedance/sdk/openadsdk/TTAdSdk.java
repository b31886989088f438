// Stand-in for the ByteDance CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. No
// ad server is reached: every load answers "no ad" (TTAdSdk.NO_AD) unless a test's own call to
// TTAdSdk.fillForTests gives ads to serve. Callbacks arrive on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TTAdSdk {
    public static final int NO_AD = 20001;
    public static final String NO_AD_MSG = "no ad";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TTAdManager MANAGER = new TTAdManager();
    private static final List<TTNativeExpressAd> EXPRESS_FILL = new ArrayList<>();
    private static final List<CSJSplashAd> SPLASH_FILL = new ArrayList<>();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** For tests only: express ads (draw feed, banner) the next loads hand out. */
    public static void fillForTests(List<TTNativeExpressAd> expressAds, List<CSJSplashAd> splashAds) {
        synchronized (EXPRESS_FILL) {
            EXPRESS_FILL.clear();
            if (expressAds != null) {
                EXPRESS_FILL.addAll(expressAds);
            }
            SPLASH_FILL.clear();
            if (splashAds != null) {
                SPLASH_FILL.addAll(splashAds);
            }
        }
    }

    static List<TTNativeExpressAd> takeExpress(int count) {
        synchronized (EXPRESS_FILL) {
            List<TTNativeExpressAd> out = new ArrayList<>();
            while (!EXPRESS_FILL.isEmpty() && out.size() < Math.max(1, count)) {
                out.add(EXPRESS_FILL.remove(0));
            }
            return out;
        }
    }

    static CSJSplashAd takeSplash() {
        synchronized (EXPRESS_FILL) {
            return SPLASH_FILL.isEmpty() ? null : SPLASH_FILL.remove(0);
        }
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
