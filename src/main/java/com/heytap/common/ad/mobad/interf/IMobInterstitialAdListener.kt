/*
 * Callbacks for an interstitial ad's lifecycle, each receiving the ad instance; failure has two
 * overloads, with and without a numeric code.
 */
package com.heytap.common.ad.mobad.interf

import com.heytap.msp.mobad.api.ad.InterstitialAd

interface IMobInterstitialAdListener {
    fun onAdReady(ad: InterstitialAd)
    fun onAdShow(ad: InterstitialAd)
    fun onAdFailed(ad: InterstitialAd, code: Int, msg: String?)
    fun onAdFailed(ad: InterstitialAd, msg: String?)
    fun onAdClick(ad: InterstitialAd)
    fun onAdClose(ad: InterstitialAd)
}
