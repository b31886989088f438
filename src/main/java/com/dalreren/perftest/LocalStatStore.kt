package com.dalreren.perftest

import java.util.concurrent.ConcurrentHashMap

/**
 * The statistics events of one kind (app id, group and id) that a debug build keeps on the device
 * to look at; only the latest [MAX_RECORDS] are kept.
 */
class LocalStatStore private constructor(val key: String) {
    private val records = ArrayList<Map<String, String>>()

    fun save(params: Map<String, String>) {
        synchronized(records) {
            records.add(HashMap(params))
            if (records.size > MAX_RECORDS) {
                records.removeAt(0)
            }
        }
    }

    companion object {
        private const val MAX_RECORDS = 100
        private val stores = ConcurrentHashMap<String, LocalStatStore>()

        @JvmStatic
        fun get(key: String): LocalStatStore = stores.getOrPut(key) { LocalStatStore(key) }
    }
}
