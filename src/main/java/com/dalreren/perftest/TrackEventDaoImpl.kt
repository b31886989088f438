/*
 * Stores tracking events in a TapDatabase and serves inserts, paged queries, cache-status updates,
 * counts and deletes by id. Every public operation that reaches the database takes one private
 * lock, the four-argument queryEvent through the five-argument one, so calls on one instance run
 * one at a time. Before inserting, the database file's size is compared with a limit read for this
 * appId; once it is reached, up to 100 of the oldest TECH events, then BIZ events, are deleted,
 * and the batch is written only if something was removed. Events are grouped by runtime class
 * before insertion because each database call takes a single event class.
 */
package com.dalreren.perftest

import android.content.ContentValues
import android.os.SystemClock
import android.provider.BaseColumns
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import java.io.File

internal class TrackEventDaoImpl(private val appId: Long, private val database: TapDatabase, private val databaseFile: File) : TrackEventDao {

    /**
     * write trackEvents to db and return inserted num
     * @param data List<TrackEvent>
     * @return
     */
    override fun insertEvents(data: List<TrackEvent>): Int {
        LoggerFactory.getLogger().k(TAG, "insert ITrackEventList:${data.size}")
        // An empty batch returns INVALID_RESULT (-1) without taking the lock, whereas deleteEvents
        // answers an empty list with 0.
        if (data.isEmpty()) return INVALID_RESULT

        // Eviction calls deleteEvents, which takes this same lock again; JVM monitors are
        // reentrant, so the nested synchronized block does not deadlock.
        synchronized(lock) {

            //判断db是否已满！
            return if (isStorageFull()) {
                LoggerFactory.getLogger().k(TAG, "There is not enough space left on the device to store events, so will delete 100 oldest events")
                // When eviction removes nothing, the batch is refused with -1 instead of being
                // written past the size limit.
                if (deleteOldestEvents(data) > 0) {
                    insertGrouped(data)
                } else {
                    INVALID_RESULT
                }
            } else {
                insertGrouped(data)
            }
        }
    }

    /**
     * query specific indexed data with desiredCount
     * @param startIndex Long
     * @param desiredCount Int
     * @return List<TrackEvent>?
     */
    override fun queryEvent(startIndex: Long, desiredCount: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out TrackEvent>): List<TrackEvent>? {
        LoggerFactory.getLogger().b(TAG, "appId[$appId]  queryTrackMetaBeanList start, clazz=${clazz.simpleName}, eventCacheStatus:$eventCacheStatus , dataType:$dataType")
        val selectionSB: StringBuilder = StringBuilder()
        synchronized(lock) {
            val trackEventRealTimeList: List<TrackEvent>?
            selectionSB.append(BaseColumns._ID + " >= $startIndex")
            selectionSB.append(" AND ").append("event_cache_status=$eventCacheStatus")
            // -1 leaves out the data_type condition. Example: startIndex 10, status 0, dataType 2
            // gives "_id >= 10 AND event_cache_status=0 AND data_type=2".
            if (dataType != -1) {
                selectionSB.append(" AND ").append("data_type=${dataType}")
            }
            // Rows come back in ascending _id order with desiredCount as the limit; the lower
            // bound is inclusive, so passing the last returned _id as startIndex fetches that row
            // again.
            trackEventRealTimeList = database.query(QueryParams(false, null, selectionSB.toString(), null, null, null, BaseColumns._ID + " ASC", desiredCount.toString()), clazz)

            return trackEventRealTimeList
        }
    }

    /**
     * update eventStatus with eventIds
     * @param ids List<Long>
     * @param eventCacheStatus Int
     * @return Int : having updated count
     */

    override fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out TrackEvent>): Int = synchronized(lock) {
        try {
            val sb = StringBuilder()
            for (id in ids) {
                sb.append(id).append(",")
            }
            // Example: ids [3, 7] become "3,7" and the clause "_id in (3,7)". An empty list makes
            // substring(0, -1) throw, and the catch returns 0, as it does for any database
            // failure.
            val idStr = sb.substring(0, sb.length - 1)
            val cv = ContentValues()
            cv.put("event_cache_status", eventCacheStatus)
            database.update(cv, "${BaseColumns._ID} in (${idStr})", clazz)
        } catch (e: Throwable) {
            0
        }

    }

    /**
     * count events of the given data type
     * @return Int
     */

    override fun queryEventCount(dataType: Int, clazz: Class<out TrackEvent>): Int {
        return synchronized(lock) {
            database.e(clazz, "data_type=${dataType}")
        }
    }

    /**
     * delete TrackEventDatas with id
     * @param data List<TrackEvent>
     * @return
     */
    override fun deleteEvents(data: List<TrackEvent>): Int {
        // Nothing is deleted and the lock is not taken for empty input.
        if (data.isEmpty()) {
            LoggerFactory.getLogger().b("TrackRecord", "appId=[$appId], delete event data is null or empty.")
            return 0
        }

        synchronized(lock) {
            try {
                val sb = StringBuilder()
                for (trackEventRealTime in data) {
                    sb.append(trackEventRealTime._id).append(",")
                }
                val idStr = sb.substring(0, sb.length - 1)
                // One delete covers all ids using data[0]'s class, so the list is expected to hold
                // a single class; deleteOldestByQuery always passes rows from one class's query.
                database.delete("${BaseColumns._ID} in ($idStr)", data[0].javaClass)
                // The result is the list size, not a count reported by the database.
                return data.size
            } catch (e: Throwable) {
                return 0
            }
        }
    }

    override fun queryEvent(startIndex: Long, desiredCount: Int, status: Int, clazz: Class<out TrackEvent>): List<TrackEvent>? {
        // Passing -1 as dataType drops the data_type condition, so this overload filters by _id
        // and cache status only.
        return queryEvent(startIndex, desiredCount, -1, status, clazz)
    }

    /**
     * returns true when the database file has reached the size limit configured for this app
     * @return Boolean
     */
    private fun isStorageFull(): Boolean {
        // A missing database file never counts as full.
        if (databaseFile.exists()) {
            // The megabyte figure is only logged: a 5,242,880-byte file logs as 5.0M, while the
            // limit check compares raw bytes.
            val databaseFileSizeInM = databaseFile.length() / (1024 * 1024f)
            LoggerFactory.getLogger().b(TAG, "database size is:${databaseFileSizeInM}M")
            return databaseFile.length() >= TrackApi.y.i(appId).B()
        }
        return false
    }

    private fun groupByClass(beanList: List<TrackEvent>): Map<Class<out TrackEvent>, MutableList<TrackEvent>> {

        // Grouping is by exact runtime class, and mutableMapOf keeps insertion order, so
        // [TrackEventWifi a, TrackEventRealTime b, TrackEventWifi c] yields TrackEventWifi [a, c]
        // first, then TrackEventRealTime [b].
        val groupMap = mutableMapOf<Class<out TrackEvent>, MutableList<TrackEvent>>()
        beanList.forEach {
            val classOfT = it.javaClass
            if (groupMap.containsKey(classOfT)) {
                groupMap[classOfT]!!.add(it)
            } else {
                groupMap[classOfT] = mutableListOf(it)
            }
        }
        return groupMap
    }

    private fun insertGrouped(eventList: List<TrackEvent>): Int {
        return try {
            var insertInfoArray: Array<Long>? = null
            var allInserted = true
            groupByClass(eventList).values.forEach { list: MutableList<TrackEvent> ->
                insertInfoArray = database.insert(list, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                LoggerFactory.getLogger().b(TAG, "appId[$appId] insertTrackMetaBean array=${insertInfoArray?.get(0)}")
                // Only the first id of each group's result is checked; an empty result array
                // throws at get(0) in the log call above, and the catch returns INVALID_RESULT.
                // Groups inserted before a failing one stay in the database.
                if ((insertInfoArray?.get(0) ?: -1L) == -1L) allInserted = false
            }
            // A first id of -1 in any group is taken as failure; on success the whole input size is
            // returned, whatever conflicts were ignored.
            if (allInserted) {
                eventList.size
            } else {
                INVALID_RESULT
            }
        } catch (e: Throwable) {
            INVALID_RESULT
        }
    }

    /**
     * deletes up to 100 of the oldest TECH events, then BIZ events when fewer TECH events were removed
     */
    private fun deleteOldestEvents(data: List<TrackEvent>): Int {
        val trackEventClassList: List<Class<out TrackEvent>> = listOf(
                TrackEventHashWifi::class.java,
                TrackEventHashAllNet::class.java,
                TrackEventWifi::class.java,
                TrackEventAllNet::class.java,
                TrackEventRealTime::class.java)

        val deleteOldTeckTime = SystemClock.elapsedRealtime()
        val currentCond = "data_type = ${DataType.TECH.value()}"
        // data[0] exists because insertEvents returns early on an empty batch. The batch's own
        // class is tried first for up to 100 TECH rows, then each other listed class for the
        // remainder, skipping that class.
        var deleteOldTechResult = deleteOldestByQuery(100, data[0].javaClass, currentCond)
        var index = 0
        // Example: 30 TECH rows removed from the batch's class leave 70 to take from the next
        // listed class, and so on until 100 is reached or the list ends.
        while (deleteOldTechResult < 100 && index < trackEventClassList.size) {
            if (trackEventClassList[index] != data[0].javaClass) {
                deleteOldTechResult += deleteOldestByQuery(100 - deleteOldTechResult, trackEventClassList[index], currentCond)
            }
            index++
        }
        LoggerFactory.getLogger().b("TrackRecord", "appId=[$appId], deleted [$deleteOldTechResult] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - deleteOldTeckTime} ms")

        // BIZ rows are touched only when TECH rows fell short of 100; the returned TECH-plus-BIZ
        // total is what insertEvents tests against 0.
        return if (deleteOldTechResult >= 100) {
            deleteOldTechResult
        } else {
            val deleteOldBizTime = SystemClock.elapsedRealtime()
            val currentCondBiz = "data_type = ${DataType.BIZ.value()}"
            // The count continues from the TECH rows already removed, so TECH and BIZ rows together
            // stay within 100.
            var deleteOldBizResult = deleteOldTechResult + deleteOldestByQuery(100 - deleteOldTechResult, data[0].javaClass, currentCondBiz)
            var indexBiz = 0
            while (deleteOldBizResult < 100 && indexBiz < trackEventClassList.size) {
                if (trackEventClassList[indexBiz] != data[0].javaClass) {
                    deleteOldBizResult += deleteOldestByQuery(100 - deleteOldBizResult, trackEventClassList[indexBiz], currentCondBiz)
                }
                indexBiz++
            }
            LoggerFactory.getLogger().b("TrackRecord", "appId=[$appId], deleted [${deleteOldBizResult - deleteOldTechResult}] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - deleteOldBizTime} ms")
            deleteOldBizResult
        }
    }

    private fun deleteOldestByQuery(deleteEventCount: Int, clazz: Class<out TrackEvent>, currentCond: String): Int {
        return try {
            // Picks up to deleteEventCount rows of one class matching the data_type condition,
            // oldest event_time first, and removes them through deleteEvents, whose list-size
            // result becomes this count.
            val oldEventList = database.query(QueryParams(false, null, currentCond, null, null, null, "event_time ASC", deleteEventCount.toString()), clazz)
            if (oldEventList != null) deleteEvents(oldEventList) else 0
        } catch (e: Throwable) {
            // A failed query or delete counts as 0, so the callers' loops move on to the next
            // class.
            return 0
        }
    }

    companion object {
        private const val TAG = "Track.TrackEventDaoImpl"
        /**
         * Returned by insertEvents for an empty batch, for a batch refused after eviction removed
         * nothing, and for any insert failure.
         */
        const val INVALID_RESULT = -1
    }

    /**
     * One lock per DAO instance: operations serialize only against calls on the same object.
     */
    private val lock = Any()

}
