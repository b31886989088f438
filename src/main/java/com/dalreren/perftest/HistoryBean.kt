package com.dalreren.perftest

/**
 * ID and view type come from the wrapped item. Because isSelected is a constructor property, it
 * takes part in equals and hashCode.
 */
data class HistoryBean(var isSelected:Boolean,val data:ListItem): ListItem {
    override fun getItemID(): String {
        return data.getItemID()
    }

    override fun getViewType(): Int {
        return data.getViewType()
    }
}
