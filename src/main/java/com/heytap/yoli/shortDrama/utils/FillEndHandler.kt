/*
 * Finishes a fill pass: clears the pool's filling flag, reports true to fillEnd, then logs that
 * loading finished.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger

internal class FillEndHandler(
    private val pool: ShortDramaAdPool.AdPool,
    private val fillEnd: (Boolean) -> Unit,
) {
    suspend operator fun invoke() {
        pool.filling = false
        fillEnd.invoke(true)
        ShortDramaLogger.logDebug("ShortDramaAdPool", LoadEntitiesFinishedLog)
    }
}
