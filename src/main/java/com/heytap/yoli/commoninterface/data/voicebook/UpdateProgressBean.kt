/*
 * Pairs a progress value with its total, both stored as Long.
 */
package com.heytap.yoli.commoninterface.data.voicebook

import com.heytap.annotation.Keep

@Keep
data class UpdateProgressBean(
    val progress: Long,
    val total: Long
)
