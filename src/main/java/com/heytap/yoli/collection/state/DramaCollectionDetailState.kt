/*
 * Snapshot of drama collection detail loading: the loaded items, the collection itself, and flags
 * for loading, error and more pages, all empty or false by default.
 */
package com.heytap.yoli.collection.state

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.collection.DramaCollection
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

@Keep
data class DramaCollectionDetailState(
    val dramaCollectionList: MutableList<ShortDramaInfo> = mutableListOf(),
    val dramaCollection: DramaCollection? = null,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isHasMore: Boolean = false,
)
