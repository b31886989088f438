package com.dalreren.perftest

/**
 * Told when a banner page is clicked, with the page's item and its real position.
 */
fun interface OnBannerListener<T> {
    fun onBannerClick(data: T, position: Int)
}
