// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.listener;

public interface IHotSplashListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow(String duration);

    void onAdClick();

    void onAdDismissed();
}
