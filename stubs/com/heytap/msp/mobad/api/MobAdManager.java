// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
// Here no ad server is reached: every load answers "no ad" (code NO_AD) unless a test's own call to
// fillForTests gives the stand-in ads to serve. Callbacks arrive on the main thread.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.List;

public final class MobAdManager {
    public static final int NO_AD = 10000;
    public static final String NO_AD_MSG = "no ad";

    private static final MobAdManager INSTANCE = new MobAdManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;
    private String appId;
    private InitParams initParams;
    private boolean fill;
    private final List<INativeAdvanceData> nativeAds = new ArrayList<>();

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        this.context = context;
        this.appId = appId;
        this.initParams = params;
        post(() -> {
            if (listener == null) {
                return;
            }
            if (appId == null || appId.isEmpty()) {
                listener.onFailed("appId is empty");
            } else {
                listener.onSuccess();
            }
        });
    }

    public boolean isInited() {
        return context != null;
    }

    /** For tests only: with fill on, splash, interstitial and reward ads load and show. */
    public void fillForTests(boolean fill) {
        this.fill = fill;
    }

    /** For tests only: native ads the next native loads hand out. */
    public void fillNativeForTests(List<INativeAdvanceData> ads) {
        synchronized (nativeAds) {
            nativeAds.clear();
            nativeAds.addAll(ads);
        }
    }

    public boolean hasFill() {
        return fill && isInited();
    }

    public List<INativeAdvanceData> takeNativeAds() {
        synchronized (nativeAds) {
            List<INativeAdvanceData> out = new ArrayList<>(nativeAds);
            nativeAds.clear();
            return isInited() ? out : new ArrayList<>();
        }
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
