package com.dalreren.perftest

import android.util.Pair
import io.reactivex.Single

/**
 * Waits for all tab icon downloads started by TabUtils.prefetchHttpIcon and gives the keys
 * ("tabId__slot") of the ones that failed; an empty list means every icon arrived.
 */
object TabDownloadWaiter {

    @JvmStatic
    fun downloadTabs(waiters: List<Pair<String, Observable3<*>>>): Observable3<List<String>> {
        if (waiters.isEmpty()) return Single.just(emptyList())
        val results = waiters.map { waiter ->
            waiter.second.map { "" }.onErrorReturnItem(waiter.first)
        }
        return Single.zip(results) { keys -> keys.map { it as String }.filter { it.isNotEmpty() } }
    }
}
