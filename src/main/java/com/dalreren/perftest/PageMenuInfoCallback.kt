package com.dalreren.perftest

/**
 * Receives the menu entries a web page declares for itself.
 */
fun interface PageMenuInfoCallback {
    fun onPageMenuInfo(items: List<PageMenuItem>)
}
