// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends BaseLoadedAd {
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        super(posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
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

    public void showAd() {
        if (!isReady() || listener == null) {
            return;
        }
        ready = false;
        listener.onAdShow();
    }

    /** The user closing a shown ad. */
    public void closeAd() {
        if (listener != null && !destroyed) {
            listener.onAdClose();
        }
    }
}
