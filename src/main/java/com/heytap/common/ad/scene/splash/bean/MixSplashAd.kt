/*
 * Wraps a splash ad from one of two ad SDKs behind one object. adType picks which of the two ad
 * fields the show, release and validity calls act on. Any other adType makes isValid false and
 * leaves showAd and release doing nothing.
 */
package com.heytap.common.ad.scene.splash.bean

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.common.ad.mobad.DramaMobAdManager
import com.heytap.msp.mobad.api.ad.HotSplashAd
import com.dalreren.perftest.Logger3

data class MixSplashAd(
    // 开屏广告的SDK类型
    var adType: FlowAdType = FlowAdType.UNION_SDK,
    var mobSplashAd: HotSplashAd? = null,
    var csjSplashAd: CSJSplashAd? = null,
) {

    companion object {
        const val TAG = "MixSplashAd"
    }

    fun isMobAd(): Boolean = adType == FlowAdType.UNION_SDK

    fun isCsjAd(): Boolean = adType == FlowAdType.CSJ_SDK

    /**
     * Mob ads are destroyed and the manager's splash ad is released too; the CSJ ad is only
     * dereferenced.
     */
    fun release() {
        if (isMobAd()) {
            mobSplashAd?.destroyAd()
            mobSplashAd = null
            DramaMobAdManager.getInstance().releaseSplashAd()
        } else if (isCsjAd()) {
            csjSplashAd = null
        }
    }

    fun showAd(activity: Activity) {
        // Showing on a finishing activity is refused up front for both SDKs.
        if (activity.isFinishing) {
            Logger3.warn(TAG, "showAd failed, activity is finished")
            return
        }
        if (isMobAd()) {
            mobSplashAd?.showAd(activity)
        } else if (isCsjAd()) {
            csjSplashAd?.let {
                val container = activity.findViewById<ViewGroup>(android.R.id.content)

                // Before the CSJ view is attached to the activity's content root, the finishing
                // state is checked again; if either check fails the ad is not shown.
                val validContainer = if (container != null && !activity.isFinishing) {
                    container
                } else {
                    null
                }
                validContainer ?: return
                it.showSplashView(validContainer)
            }
        }
    }

    /**
     * True only when the field matching adType is set; a filled field for the other SDK does not
     * count.
     */
    fun isValid(): Boolean {
        return if (isMobAd()) {
            mobSplashAd != null
        } else if (isCsjAd()) {
            csjSplashAd != null
        } else false
    }
}
