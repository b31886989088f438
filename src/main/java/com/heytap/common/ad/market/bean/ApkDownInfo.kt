/*
 * Immutable snapshot of an APK download's progress, status and failure details, marked @Keep so
 * code shrinking leaves it intact.
 */
package com.heytap.common.ad.market.bean

import androidx.annotation.Keep

@Keep
data class ApkDownInfo(
    val id: Int,
    val status: DownStatus,
    val totalByes: Long,
    val currentBytes: Long,
    val currentPercent: Float,
    val errorMsg: String,
    val failReason: String,
    val pkgName: String,
    val appName: String = "",
    val apkVersionName: String = "",
) {

    /**
     * Shorthand for progress-only updates: totalByes is fixed at 100 and currentBytes at 0, with
     * empty error, reason and package name.
     */
    constructor(
        id: Int,
        status: DownStatus,
        currentPercent: Float,
        appName: String,
    ) : this(
        id,
        status,
        100,
        0,
        currentPercent,
        "",
        "",
        "",
        appName
    )

    fun isRegistrableStatus(): Boolean {
        return status == DownStatus.RUNNING || status == DownStatus.PAUSED || status == DownStatus.PREPARE
    }

}
