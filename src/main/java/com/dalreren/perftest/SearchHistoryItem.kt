/*
 * Flow layout item whose shown content is its keyword, plus a position.
 */
package com.dalreren.perftest

import com.coui.appcompat.searchhistory.COUIFlowLayout

open class SearchHistoryItem(val keyword: String, val position: Int) : COUIFlowLayout.IItem {

    override fun getContent(): String {
        return keyword
    }
}
