package com.heytap.common.ad.scene.splash.interf;

import androidx.annotation.NonNull;

import com.heytap.common.ad.scene.splash.bean.YoliSplashAd;

/**
 * Result of a splash ad request: loaded, or failed with its type, message and whether the failure
 * came from outside the ad area.
 */
public interface ISplashAdListener {

    void onSplashAdLoadFail(int type, String msg, int outAreaWhenFailure);

    void onSplashAdLoad(@NonNull YoliSplashAd ad);
}
