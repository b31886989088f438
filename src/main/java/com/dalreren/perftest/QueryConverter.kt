package com.dalreren.perftest

/**
 * Maps a query from one form to another; In and Out are independent, so conversion may change type
 * entirely.
 */
interface QueryConverter<In, Out> {

    /**
     * In         源查询条件
     * Out       转换后查询条件
     */
    fun convertQuery(value: In): Out
}
