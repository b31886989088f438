package com.dalreren.perftest

import com.oplus.nearx.track.internal.common.DataType

/**
 * The interface Tracked event dao.
 */
interface TrackEventDao {

    /**
     * Query events list.
     *
     * @param startIndex        the start index
     * @param limit             the limit
     * @param dataType          the data type
     * @param eventCacheStatus  the event cache status
     * @return the list
     */
    fun queryEvent(
        startIndex: Long,
        limit: Int,
        dataType: Int = DataType.BIZ.value(),
        eventCacheStatus: Int = 1,
        clazz: Class<out TrackEvent>
    ): List<TrackEvent>?

    /**
     * Update events cache status int.
     *
     * @param ids              the ids
     * @param eventCacheStatus the event cache status
     * @param dataType         the data type
     * @return the int
     */
    fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int = DataType.BIZ.value(), clazz: Class<out TrackEvent>): Int

    /**
     * Insert events int.
     *
     * @param data the data
     * @return the int
     */
    fun insertEvents(data: List<TrackEvent>): Int

    /**
     * Query event count int.
     *
     * @return the int
     */
    fun queryEventCount(dataType: Int = DataType.BIZ.value(), clazz: Class<out TrackEvent>): Int

    /**
     * Delete events int.
     *
     * @param data the data
     * @return the int
     */
    fun deleteEvents(data: List<TrackEvent>): Int

    /**
     * Query events by status list.
     *
     * @param startIndex        the start index
     * @param limit             the limit
     * @param eventCacheStatus  the event cache status
     * @return the list
     */
    fun queryEvent(
        startIndex: Long,
        limit: Int,
        eventCacheStatus: Int = 1,
        clazz: Class<out TrackEvent>
    ): List<TrackEvent>?
}
