package com.dalreren.perftest

/**
 * Reports an item view's own clicks with the stat params of the list item it sits in: page,
 * module and play scene, read from the item context at each report.
 */
class ItemStatTracker private constructor(private val itemContext: ItemContext) {

    /** A function-button click of the given type. */
    fun trackClick(clickType: String) {
        PageContext.fromItemContext(itemContext).reportClickType(clickType)
    }

    companion object {
        @JvmStatic
        fun from(itemContext: ItemContext): ItemStatTracker = ItemStatTracker(itemContext)
    }
}
