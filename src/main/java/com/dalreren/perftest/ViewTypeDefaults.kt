package com.dalreren.perftest

/**
 * Default view type of a list entry that has no style of its own: -1, the "no specific view type"
 * value list entries answer (as LiveListInfo does).
 */
object ViewTypeDefaults {

    const val NO_VIEW_TYPE = -1

    @JvmStatic
    fun getViewType(content: PlayableContent): Int = NO_VIEW_TYPE
}
