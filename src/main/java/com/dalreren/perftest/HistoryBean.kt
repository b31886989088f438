/*
 * Wraps a ListItem with a mutable selection flag and forwards its id and view type.
 */
package com.dalreren.perftest

data class HistoryBean(var isSelected:Boolean,val data:ListItem): ListItem {
    override val itemID: String get() {
        return data.itemID
    }

    override val viewType: Int get() {
        return data.viewType
    }
}
