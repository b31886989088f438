/*
 * Allows an interstitial ad only when the base switch is on and at least intervalMin minutes have
 * passed since lastShowTime on the elapsed-realtime clock.
 */
package com.heytap.yoli.commoninterface.data.ad

import android.os.SystemClock

import androidx.annotation.Keep

@Keep
data class InterstitialAdConfig(var intervalMin: Int = DEFAULT_INTERVAL_MIN) : AdConfig() {

    companion object {
        const val DEFAULT_INTERVAL_MIN = 5

        private const val INTERVAL_UNIT = 60 * 1000
    }

    fun enable(lastShowTime: Long): Boolean {
        // lastShowTime must come from elapsedRealtime; with intervalMin 5, 300000 ms must pass.
        return super.enable() && SystemClock.elapsedRealtime() - lastShowTime >= intervalMin * INTERVAL_UNIT
    }

}
