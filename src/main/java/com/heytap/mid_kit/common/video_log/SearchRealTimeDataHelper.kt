package com.heytap.mid_kit.common.video_log

/**
 * The search records of the videos played from the search page, latest per document, for the
 * search's real-time data. Only the last [MAX_RECORDS] plays are kept.
 */
object SearchRealTimeDataHelper {

    private const val MAX_RECORDS = 20

    private val playedRecords = object : LinkedHashMap<String, String>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?) = size > MAX_RECORDS
    }

    /** Keeps [recordInfo] as the latest played record of [docId]. */
    @Synchronized
    fun savePlayVideoInfo(recordInfo: String, docId: String) {
        playedRecords.remove(docId)
        playedRecords[docId] = recordInfo
    }
}
