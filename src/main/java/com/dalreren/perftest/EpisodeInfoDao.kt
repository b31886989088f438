package com.dalreren.perftest

import com.heytap.yoli.commoninterface.app.database.AppDatabase
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.EpisodeInfoBean

/**
 * The watched-episode records of the app database (its episodes_watched table), as the watched-drama
 * housekeeping reads and writes them; every call goes to the shared database's DAO and blocks, so
 * callers run it off the main thread.
 */
class EpisodeInfoDao {

    private val dao: EpisodeWatchedDao
        get() = AppDatabase.getInstance().channelDao()

    /** Number of distinct dramas with a watched episode. */
    fun queryCount(): Int = dao.countDramas()

    /** Every record, oldest insert first. */
    fun queryAll(): List<EpisodeInfoBean> = dao.getAllEpisodes()

    /** The watched episodes of one drama. */
    fun queryEpisodes(dramaUuid: Int): List<EpisodeInfoBean> = dao.getEpisodesByDramaUuid(dramaUuid)

    fun deleteByDramaUuid(dramaUuid: String) = dao.deleteByDramaUuid(dramaUuid)

    fun insert(episodeInfoBean: EpisodeInfoBean) = dao.insert(episodeInfoBean)
}
