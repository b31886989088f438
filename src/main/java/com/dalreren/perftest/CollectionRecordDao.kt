/*
 * Declares the Room reads and writes on the collection_record table.
 */
package com.dalreren.perftest

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CollectionRecordDao {

    @Insert
    fun insert(data: CollectionRecord)

    /**
     * Both time bounds are strict, so records stamped exactly at startTime or endTime are left
     * out; rows come oldest first.
     */
    @Query("SELECT id, dataType, data, time FROM collection_record WHERE dataType = :dataType AND time > :startTime AND time < :endTime ORDER BY time")
    fun queryByTypeAndTime(dataType: Int, startTime: Long, endTime: Long): Observable3<List<CollectionRecord>>

    @Query("DELETE FROM collection_record")
    fun deleteAll()

}
