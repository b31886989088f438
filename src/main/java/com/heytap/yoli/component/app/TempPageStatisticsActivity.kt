/*
 * Statistics-tracking activity base with swipe-back turned off.
 */
package com.heytap.yoli.component.app

open class TempPageStatisticsActivity : BasePageStatisticsActivity() {
    override fun supportSwipeBack(): Boolean {
        return false
    }
}
