/*
 * Describes one splash screen entry with its image, jump link and time window, and decides whether
 * it may still be shown.
 */
package com.heytap.yoli.commoninterface.data.splash

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SplashData(
        var id: Int = 0,
        var imageUrl: String? = null,
        var jumpUrl: String? = null,
        var beginTime: Long = 0,
        var endTime: Long = 0,
        var hasShowed: Boolean =false
): Serializable {

        /**
         *  是否有效：未展示过，并在有效期内
         */
        fun isValid(): Boolean {
                // Both bounds are inclusive; if beginTime exceeds endTime, for example 5 and 3, no
                // current time qualifies.
                return !hasShowed && System.currentTimeMillis() in beginTime..endTime
        }

        override fun toString(): String {
                return "SplashData(id=$id, hasShowed=$hasShowed, imageUrl=$imageUrl, jumpUrl=$jumpUrl, beginTime=$beginTime, endTime=$endTime)"
        }
}
