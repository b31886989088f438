// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/** Loads as soon as it is made; showAd shows it and the user's leave dismisses it. */
public class HotSplashAd extends BaseLoadedAd {
    private final IHotSplashListener listener;
    private final SplashAdParams params;

    public HotSplashAd(Context context, String posId, IHotSplashListener listener, SplashAdParams params) {
        super(posId);
        this.listener = listener;
        this.params = params;
        startLoad();
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onNoAd(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    public void showAd(Activity activity) {
        if (!isReady() || listener == null) {
            return;
        }
        ready = false;
        listener.onAdShow("0");
        listener.onAdDismissed();
    }
}
