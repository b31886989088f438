package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory

internal class ShortDramaCategoryItem(val category: ShortDramaCategory) : ListItem {
    // view type of a short drama category item
    override val viewType: Int
        get() = 1002
    /**
     * The category's oppoCategory serves as the item id, so two items with the same category
     * compare as the same item.
     */
    override val itemID: String
        get() = category.oppoCategory

    val oppoCategory: String
        get() = category.oppoCategory
}
