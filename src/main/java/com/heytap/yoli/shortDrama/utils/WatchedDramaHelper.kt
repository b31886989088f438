/*
 * Keeps local watched-episode records bounded in age and size. insertEpisodeInfo writes a record
 * on an IO scope and then calls checkDramaTimeAndCountLimit, which launches its own IO job. That
 * job first drops every drama whose last record is older than watchedTimeLimit. If queryCount
 * still exceeds watchedEpisodeLimit, it then drops the one drama whose last record is oldest.
 * Errors in either job are logged and swallowed.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.EpisodeInfoBean
import com.dalreren.perftest.EpisodeInfoDao
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.DispatcherProvider2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object WatchedDramaHelper {
    private const val TAG = "WatchedDramaHelper"
    private val scope = CoroutineScope(DispatcherProvider2.io())

    fun checkDramaTimeAndCountLimit() {
        ShortDramaLogger.logDebug(TAG) {
            "checkDramaTimeAndCountLimit watchedEpisodeLimit:${ShortDramaConfigManager.instance.watchedEpisodeLimit},watchedTimeLimit:${ShortDramaConfigManager.instance.watchedTimeLimit}"
        }
        scope.launch(DispatcherProvider2.io()){
            try {
                // This count is only logged; the limit check further down queries the count again.
                val queryDramaCount = EpisodeInfoDao().queryCount().also {
                    ShortDramaLogger.logDebug(TAG) { "queryDramaCount :$it" }
                }
                EpisodeInfoDao().queryAll().groupBy {
                    it.dramaUuid
                }.also { episodeListMap ->
                    episodeListMap.forEach lit@{
                        // Each drama is judged only by the insertTime of the last record in its
                        // group, in the order queryAll returns them; return@lit moves on to the
                        // next drama.
                        isInsertTimeExpired(it.value.last().insertTime).let { result ->
                            if (result) {
                                EpisodeInfoDao().deleteByDramaUuid(it.key)
                                return@lit
                            }
                        }
                    }
                    // The count and the drama records are read again after the expiry deletions,
                    // so this check and the oldest-drama search see only the remaining rows.
                    if (EpisodeInfoDao().queryCount() > ShortDramaConfigManager.instance.watchedEpisodeLimit) {
                        // Picks the drama whose last record is earliest, for example last times
                        // A=100 and B=200 select A; only this one drama is removed on each check.
                        var shouldDeleteDramaUuid = ""
                        var minInsertTime = Long.MAX_VALUE
                        EpisodeInfoDao().queryAll().groupBy { it.dramaUuid }.forEach {
                            if (it.value.last().insertTime < minInsertTime) {
                                minInsertTime = it.value.last().insertTime
                                shouldDeleteDramaUuid = it.key
                            }
                        }
                        EpisodeInfoDao().deleteByDramaUuid(shouldDeleteDramaUuid)
                    }
                }
            } catch (e: Exception) {
                ShortDramaLogger.logErrorMsg(TAG,"checkDramaTimeAndCountLimit error:${e.message}")
            }
        }
    }

    fun insertEpisodeInfo(episodeInfoBean: EpisodeInfoBean) {
        ShortDramaLogger.logInfoMsg(TAG,"insertEpisodeInfo :$episodeInfoBean")
        // The limit check launches its own job, so it runs separately from this insert job.
        scope.launch {
            try {
                EpisodeInfoDao().insert(episodeInfoBean)
                checkDramaTimeAndCountLimit()
            } catch (e: Exception) {
                ShortDramaLogger.logErrorMsg(TAG,"insert info error:${e.message}")
            }
        }
    }

    /**
     * The comparison is strict: with a limit of 1000, a time of 5000 and an insert at 3500, the
     * age of 1500 is expired, while an age of exactly 1000 is not.
     */
    private fun isInsertTimeExpired(insertTime:Long) = System.currentTimeMillis() - insertTime > ShortDramaConfigManager.instance.watchedTimeLimit
}
