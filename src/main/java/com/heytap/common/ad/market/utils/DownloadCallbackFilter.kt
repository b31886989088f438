package com.heytap.common.ad.market.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Drops repeated download callbacks: the market reports installing/installed more than once for
 * one package, and only the first report of each status is passed on.
 */
class DownloadCallbackFilter {
    private val lastStatus = ConcurrentHashMap<String, Int>()

    /**
     * @return true when [pkgName] already reported [status] as its last status, so this callback is
     * a duplicate to drop; false records the status and lets the callback through.
     */
    fun showAbandon(pkgName: String?, status: Int): Boolean {
        if (pkgName == null) {
            return false
        }
        return lastStatus.put(pkgName, status) == status
    }
}
