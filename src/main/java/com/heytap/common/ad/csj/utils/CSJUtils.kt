/*
 * Sorts native express ads by image mode, and a null ad never counts as video.
 */
package com.heytap.common.ad.csj.utils

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

object CSJUtils {

    @JvmStatic
    fun isVideoAd(ad: TTNativeExpressAd?): Boolean {
        return (ad != null && ad.getImageMode() == 5)
                || (ad != null && ad.getImageMode() == 15)
    }
}
