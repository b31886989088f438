/*
 * Wraps one page of collections with its offset and hasMore flag.
 */
package com.heytap.yoli.commoninterface.data.collection

import androidx.annotation.Keep

@Keep
data class DramaCollectionResult(
    val hasMore: Boolean = false,
    val offset:Int = 0,
    val elements: List<DramaCollection> = arrayListOf()
)
