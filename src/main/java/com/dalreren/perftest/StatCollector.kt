package com.dalreren.perftest

import android.app.Application
import com.heytap.yoli.developer.stat.StatVisualizeData

/**
 * Keeps the latest stat records in memory, oldest dropped past [maxRecordCount], for the developer
 * stat viewer (StatVisualizeActivity); the large-file monitor records each folder over its limit
 * here (path and size in MB).
 */
class StatCollector private constructor() {

    companion object {
        private const val MAX_RECORDS = 500
        private const val FILE_SIZE_GROUP = "file_size"

        @get:JvmName("instance")
        val instance: StatCollector by lazy { StatCollector() }

        @JvmStatic
        fun getInstance(): StatCollector = instance
    }

    private val records = ArrayDeque<StatVisualizeData>()

    @Volatile
    var app: Application? = null
        private set

    fun setup(app: Application) {
        this.app = app
    }

    fun maxRecordCount(): Int = MAX_RECORDS

    fun records(): List<StatVisualizeData> = synchronized(records) { records.toList() }

    fun record(data: StatVisualizeData) {
        synchronized(records) {
            records.addLast(data)
            while (records.size > MAX_RECORDS) {
                records.removeFirst()
            }
        }
    }

    /** A folder of [path] holding [sizeMb] MB, as the large-file monitor reports it. */
    fun record(path: String, sizeMb: Long) {
        record(StatVisualizeData(FILE_SIZE_GROUP, path, mapOf("size_mb" to sizeMb.toString())))
    }
}
