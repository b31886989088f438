package com.dalreren.perftest

class CategoryItem(val categoryName: String) : ListItem {
    override fun getItemID(): String {
        return categoryName
    }

    override fun isAdvertPlayable(): Boolean {
        return ListItemDefaults.isAdvertPlayable(this)
    }

    override fun getViewType(): Int {
        // Fixed view type that separates category headers from other list items.
        return 1001
    }

    override fun isPlayable(): Boolean {
        return ListItemDefaults.isPlayable(this)
    }

}
