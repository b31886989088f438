package com.dalreren.perftest

/**
 * Keys of the preloaded-drama cache: a drama is stored under its unique id, source + "_" + drama id.
 */
object DramaCacheKeys {
    @JvmStatic
    fun buildKey(source: String?, dramaId: String?): String = "${source ?: ""}_${dramaId ?: ""}"
}
