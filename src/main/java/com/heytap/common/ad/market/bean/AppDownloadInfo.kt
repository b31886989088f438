/*
 * Pairs an app package name with its download token, kept intact by @Keep.
 */
package com.heytap.common.ad.market.bean

import androidx.annotation.Keep

@Keep
data class AppDownloadInfo(
    val pkgName: String,
    val token: String
)
