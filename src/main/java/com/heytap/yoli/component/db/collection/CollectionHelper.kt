/*
 * Records and reads back timestamped CollectionRecord rows for each DataType, doing the database
 * work on the DISK_IO executor. addRecord inserts a row asynchronously. queryRecords returns a
 * pair: how many rows of a type fall in a window ending at timestamp, and the data of the final
 * row returned. Non-empty results are kept in an in-memory map keyed by type, interval and end, so
 * repeating the same query skips the database.
 */
package com.heytap.yoli.component.db.collection

import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.component.db.AppDatabase
import com.dalreren.perftest.CollectionRecord
import com.dalreren.perftest.CollectionRecordDao
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.Observable3
import io.reactivex.internal.functions.Functions

object CollectionHelper {
    /** The helper itself, for callers that reach it as `CollectionHelper.instance`. */
    @JvmStatic
    val instance: CollectionHelper
        get() = this

    private const val ONE_DAY = 24 * 60 * 60 * 1000L  // 24小时的毫秒数
    const val ONE_WEEK = 7 * ONE_DAY  // 一周的毫秒数
    private const val ONE_MONTH = 30 * ONE_DAY  // 一个月的毫秒数，这里简化为30天
    private const val THREE_MONTHS = 3 * ONE_MONTH  // 三个月的毫秒数
    private const val ONE_YEAR = 365 * ONE_DAY  // 一年的毫秒数，这里简化为365天

    /**
     * Lazy, so the database is first opened by whichever call first uses the DAO, on whatever
     * thread that call runs.
     */
    private val collectionDao: CollectionRecordDao by lazy {
        AppDatabase.getInstance3().getCollectionDao()
    }

    @JvmOverloads
    fun addRecord(type: DataType, data: String? = null, timestamp: Long = System.currentTimeMillis()) {
        // Null data writes nothing.
        if (data != null) {
            // the record is written on subscription; nothing is emitted downstream
            Observable3.create<Any> {
                // Stores type.ordinal rather than DataType's code, so reordering DataType changes
                // which type the stored rows belong to.
                collectionDao.insert(CollectionRecord(type.ordinal, data, timestamp))
            }.subscribeOn(AppExecutors.DISK_IO())
                .subscribe(Functions.emptyConsumer(), { error: Throwable ->
                    Logger3.e("CollectionHelper", "addCollectionRecord Error: " + error.message)
                })
        }
    }

    /**
     * Runs on the caller's thread, and cached query results stay in place.
     */
    fun clearRecords() {
        collectionDao.deleteAll()
    }

    @JvmOverloads
    fun queryRecords(
        type: DataType,
        interval: TimeInterval = TimeInterval.ONE_YEAR,
        timestamp: Long = getTodayStartMillis(),
        shouldCache: Boolean = true
    ): Observable3<Pair<Int, String>> {
        if (shouldCache) {
            getCachedResult(type, interval, timestamp)?.let {
                return Observable3.just(it)
            }
        }

        // The window starts at today's start minus the interval, whatever timestamp is; timestamp
        // only sets the end of the window.
        return collectionDao.queryByTypeAndTime(type.ordinal, getIntervalStart(interval), timestamp)
            .map {
                if (it.isNotEmpty()) {
                    val result = Pair(it.size, it.last().data)
                    // The cache is a concurrent map written from the DISK_IO thread.
                    cache[getCacheKey(type, interval, timestamp)] = result
                    result
                } else {
                    // Empty results are not cached, so the next call queries the database again.
                    Pair(0, "")
                }
            }.subscribeOn(AppExecutors.DISK_IO())
    }

    private fun getIntervalStart(interval: TimeInterval): Long {
        val todayStartMillis = getTodayStartMillis()
        // Every interval other than the three named here, ONE_YEAR included, spans 365 days.
        val intervalMillis = when (interval) {
            TimeInterval.SEVEN_DAYS -> ONE_WEEK
            TimeInterval.ONE_MONTH -> ONE_MONTH
            TimeInterval.THREE_MONTH -> THREE_MONTHS
            else -> ONE_YEAR
        }

        return todayStartMillis - intervalMillis
    }

    private fun getTodayStartMillis(): Long {
        val now = System.currentTimeMillis()
        val msPerDay = ONE_DAY
        // Rounds down to a multiple of 86,400,000 ms, which is midnight UTC rather than local
        // midnight. For example, now = 90,000,000 gives 86,400,000.
        return now - (now % msPerDay)
    }

    private const val ONE_HOUR = 3600000L
    private const val ONE_MINUTE = 60000L

    /**
     * Entries are never removed.
     */
    private val cache: MutableMap<String, Pair<Int, String>> = java.util.concurrent.ConcurrentHashMap()

    /**
     * Keys use ordinals and the window's end, for example "10-0-86400000", so reordering either
     * enum changes which entry a key maps to.
     */
    private fun getCacheKey(type: DataType, interval: TimeInterval, timestamp: Long) = "${type.ordinal}-${interval.ordinal}-$timestamp"

    private fun getCachedResult(type: DataType, interval: TimeInterval, timestamp: Long) = cache[getCacheKey(type, interval, timestamp)]
}
