/*
 * Identifies the video an ad belongs to.
 */
package com.heytap.common.ad.bean

import androidx.annotation.Keep

/**
 * JvmOverloads lets Java callers omit vidViewType, which defaults to -1.
 */
@Keep
data class AdOwnerVideoInfo @JvmOverloads constructor(
        val vidDocID: String?,
        val vidSource: String?,
        val vidDevID: String?,
        val vidViewType: Int = -1)
