/*
 * Reports a loaded splash ad, or a failure code with its two messages.
 */
package com.heytap.common.ad.scene.splash.interf

import com.heytap.common.ad.scene.splash.bean.MixSplashAd

interface IMixSplashAdListener {
    fun onSplashAdLoad(ad: MixSplashAd)
    fun onSplashAdLoadFail(code: Int, msg: String?, desc: String)
}
