/*
 * Supplies a fixed log message for the header scroll-end event.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

internal object HeaderScrollEndLog : () -> String {
    override fun invoke() = "onHeaderScrollEnd, callScrollStateChanged"
}
