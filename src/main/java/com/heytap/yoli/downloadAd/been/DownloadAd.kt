/*
 * Carries a single download token string, kept intact by @Keep.
 */
package com.heytap.yoli.downloadAd.been

import androidx.annotation.Keep

@Keep
data class DownloadAd(
    val downloadToken: String
)
