/*
 * Groups the three welfare sub-dots; redDotCount adds up their counts.
 */
package com.heytap.yoli.push.reddot

import androidx.annotation.Keep

@Keep
data class WelfareRedDotBean(
    var signInRedDot: FunctionRedDotBean? = null,
    var treasureBoxRedDot: FunctionRedDotBean? = null,
    var withdrawRedDot: FunctionRedDotBean? = null,
) {
    val redDotCount: Int
        get() {
            var sum = 0
            sum += signInRedDot?.getRedCount() ?: 0
            sum += treasureBoxRedDot?.getRedCount() ?: 0
            sum += withdrawRedDot?.getRedCount() ?: 0
            // Capped so the result is only 0 or 1, a present flag.
            return minOf(sum,1)
        }
}
