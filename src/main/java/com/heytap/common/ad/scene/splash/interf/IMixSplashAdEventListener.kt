/*
 * Callback contract for a splash ad on screen, reporting its show, click and dismiss events.
 */
package com.heytap.common.ad.scene.splash.interf

import com.heytap.common.ad.scene.splash.bean.MixSplashAd

interface IMixSplashAdEventListener {
    fun onSplashAdShow(ad: MixSplashAd)
    fun onSplashAdClick(ad: MixSplashAd)
    fun onSplashAdDismiss(ad: MixSplashAd)
}
