/*
 * CategoryItem is a ListItem keyed by its categoryName, with the fixed view type 1001; both
 * playability flags come from ListItemDefaults.
 */
package com.dalreren.perftest

class CategoryItem(val categoryName: String) : ListItem {
    override val itemID: String
        get() = categoryName

    override val isAdvertPlayable: Boolean
        get() = ListItemDefaults.isAdvertPlayable(this)

    override val viewType: Int
        get() = 1001

    override val isPlayable: Boolean
        get() = ListItemDefaults.isPlayable(this)

}
