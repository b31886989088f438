/*
 * A drama collection with its dramas, exposed as a list item whose id is the collection id as
 * text.
 */
package com.heytap.yoli.commoninterface.data.collection

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.ListItem

@Keep
data class DramaCollection(
    val collectionId: Long = 0,
    override val title: String? = "",
    val subTitle: String? = "",
    val coverImageUrl: String? = "",
    val itemList: ArrayList<ShortDramaInfo>? = arrayListOf()
) : ListItem {
    override val itemID: String
        get() = collectionId.toString()
    /**
     * Constant 1111 for every collection; ActorInfo uses 0.
     */
    override val viewType: Int
        get() = 1111
}
