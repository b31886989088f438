package com.heytap.common.ad.scene.splash.interf;

import androidx.annotation.NonNull;

import com.heytap.common.ad.scene.splash.bean.YoliSplashAd;

/**
 * What a shown splash ad does: shown, dismissed (closed or timed out) and clicked.
 */
public interface ISplashAdEventListener {

    void onSplashAdShow(@NonNull YoliSplashAd ad);

    void onSplashAdDismiss(@NonNull YoliSplashAd ad);

    void onSplashAdClick(@NonNull YoliSplashAd ad);
}
