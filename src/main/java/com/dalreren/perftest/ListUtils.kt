package com.dalreren.perftest

/** List checks of the tab and history lists. */
object ListUtils {
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
}
