/*
 * Reports how a splash display ended; showAd defaults to true, isSkip and isJump to false.
 */
package com.melvalor.drama.widget.splash

import com.heytap.yoli.commoninterface.data.splash.SplashData

interface SplashCallback {

    fun onSplashShowFinish(
        splashData: SplashData?,
        showAd: Boolean = true,
        isSkip: Boolean = false,
        isJump: Boolean = false
    )
}
