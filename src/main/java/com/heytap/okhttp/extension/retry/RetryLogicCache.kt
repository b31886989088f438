package com.heytap.okhttp.extension.retry

import java.util.concurrent.ConcurrentHashMap

/**
 * One [RetryLogic] per cloud-config product id, made on first use.
 */
object RetryLogicCache {
    private val logics = ConcurrentHashMap<String, RetryLogic>()

    operator fun get(productId: String): RetryLogic = logics.getOrPut(productId) { RetryLogic(productId) }
}
