/*
 * Room DAO over the episodes_watched table of EpisodeInfoBean rows; every method is blocking, so
 * Room rejects calls on the main thread unless main-thread queries are allowed.
 */
package com.dalreren.perftest

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.EpisodeInfoBean

@Dao
interface EpisodeWatchedDao {
    @Query("SELECT * FROM episodes_watched ORDER BY insertTime ASC")
    fun getAllEpisodes(): List<EpisodeInfoBean>

    @Query("SELECT * FROM episodes_watched where dramaUuid = :dramaUuid")
    fun getEpisodesByDramaUuid(dramaUuid: Int): List<EpisodeInfoBean>

    /**
     * A row that conflicts with an existing key is skipped silently, keeping the older row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(episodeInfoBean: EpisodeInfoBean)

    @Query("DELETE FROM episodes_watched")
    fun deleteAll()

    @Query("DELETE FROM episodes_watched where dramaUuid = :dramaUuid")
    fun deleteByDramaUuid(dramaUuid: String)

    /**
     * Rows for dramas A, A and B give 2.
     */
    @Query("SELECT COUNT(DISTINCT dramaUuid) FROM episodes_watched")
    fun countDramas(): Int
}
