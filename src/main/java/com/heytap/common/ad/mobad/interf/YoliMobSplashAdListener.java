/*
 * Receives hot splash ad events; most callbacks hand back the HotSplashAd, and a failure gives a
 * code and a message.
 */
package com.heytap.common.ad.mobad.interf;

import com.heytap.msp.mobad.api.ad.HotSplashAd;

public interface YoliMobSplashAdListener {
    void onMobAdLoad(HotSplashAd hotSplashAd);

    void onMobAdShow(HotSplashAd hotSplashAd);

    void onMobAdFailed(int code, String msg);

    void onMobAdClick();

    void onMobAdDismiss(HotSplashAd hotSplashAd);
}
