/*
 * Groups generic settings, the ad-unlock setting and per-placement ad settings: bottom ads, cold
 * and hot splash ads, and pause or return interstitials.
 */
package com.heytap.yoli.commoninterface.maintab.viewmodel.bean

import androidx.annotation.Keep
import com.heytap.common.ad.config.bean.HotSplashAdConfig
import com.heytap.melvalor.response.common.AdUnlockConfigVo
import com.heytap.yoli.commoninterface.data.ad.InterstitialAdConfig
import com.heytap.yoli.commoninterface.data.ad.SplashAdConfig

/**
 * Every field defaults to null, so a section left unset stays null and each must be null-checked
 * before use.
 */
@Keep
data class ConfigResult(
    var genericConfig: GenericConfig? = null,
    var adUnlockConfigVo: AdUnlockConfigVo? = null,
    var inflowBottomAd: BottomAdConfigBean? = null,
    var audiobookBottomAd: BottomAdConfigBean? = null,
    var appColdSplashAd: SplashAdConfig? = null,
    var inflowPauseInterstitialAd: InterstitialAdConfig? = null,
    var outflowPauseInterstitialAd: InterstitialAdConfig? = null,
    var inflowReturnInterstitialAd: InterstitialAdConfig? = null,
    var appHotSplashAd: HotSplashAdConfig? = null
)
