/*
 * Keeps one short drama's details in memory and publishes them through LiveData. preloadDramaInfo
 * checks a config switch first. On a cache hit it republishes the stored info. Otherwise it
 * fetches the details on an IO coroutine, then on the main thread stores and publishes the result
 * and queues one episode for video preload. currentInfo is the shared state: hasShortDramaCache
 * compares against it, clearCache resets it, and notifyInfoChanged pushes it to infoLiveData.
 */
package com.heytap.yoli.shortDrama.preload

import androidx.lifecycle.MutableLiveData
import com.dalreren.perftest.Router as ServiceRouter
import com.dalreren.perftest.ShortDramaConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.bean.EpiPosition
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.dalreren.perftest.EpisodeConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import preload.PreloadQueue
import com.dalreren.perftest.PlayableItem as PreloadTask
import task.TaskQueue
import java.util.concurrent.atomic.AtomicBoolean

object ShortDramaStore {

    const val TAG = "ShortDramaStore"

    var currentInfo: ShortDramaInfo? = null

    /**
     * Lazy, so the service lookup happens on the first fetch rather than when the object is first
     * touched.
     */
    private val repository :IShortDramaRepository by lazy { ServiceRouter.getService("/short_drama/service/repo") as IShortDramaRepository }

    var infoLiveData = MutableLiveData<ShortDramaInfo?>()

    private val preloadQueue: TaskQueue<PreloadTask> = PreloadQueue()

    /**
     * True only while the repository request is in flight.
     */
    var loading: AtomicBoolean = AtomicBoolean(false)

    private fun preloadVideo(info: ShortDramaInfo, index: Int) {
        ShortDramaLogger.i(TAG, "preloadVideo index = $index")
        // Without a valid index, use the current episode, or else the first one
        val episodeIndex = when {
            index > 0 -> {
                index
            }

            info.currentEpisode.index > 0 -> {
                info.currentEpisode.index
            }

            else -> {
                1
            }
        }
        // Bounds guard: with 10 episodes, index 11 returns without queuing anything.
        if (episodeIndex > info.episodeList.size) {
            return
        }
        val preloadEpisode = info.episodeList[episodeIndex - 1]
        ShortDramaLogger.i(TAG, "preloadVideo episodeIndex = $episodeIndex,preloadEpisode =${preloadEpisode} ")
        val preloadEntity = UnifiedShortDramaDetailEntity(
            info,
            preloadEpisode,
            EpisodeConverter.convert(preloadEpisode)
        )
        preloadQueue.add(PreloadTask(preloadEntity))
    }

    fun clearCache() {
        ShortDramaLogger.i(TAG, "clearCache")
        currentInfo = null
    }

    fun findEpisodePosition(
        currentDrama: ShortDramaInfo?,
        episodeIndex: Int,
    ): EpiPosition? {
        // withIndex keeps the 0-based list position next to the episode. For example, for episodes
        // with indexes 1, 2 and 3, asking for 2 gives position 1. A null drama or no match gives
        // null.
        return currentDrama?.episodeList?.withIndex()?.find {
            it.value.index == episodeIndex
        }?.let {
            EpiPosition(
                it.index, it.value
            )
        }
    }

    fun hasShortDramaCache(id: String, source: String): Boolean {
        // Both source and id must match. With no cached info, both comparisons are false, so the
        // result is false.
        return (currentInfo?.source == source && currentInfo?.id == id).apply {
            ShortDramaLogger.i(TAG, "hasShortDramaCache:${this}")
        }
    }

    fun preloadDramaInfo(
        dramaId: String,
        source: String,
        index: Int,
        openFrom: String?
    ) {
        ShortDramaLogger.i(TAG, "preloadDramaInfo dramaId = $dramaId,source = $source,index = $index")
        if (!ShortDramaConfigManager.isPreloadOptimizationEnabled()) {
            ShortDramaLogger.i(TAG, "preloadDramaInfo openPlayOptimization false return")
            return
        }
        if (hasShortDramaCache(dramaId, source)) {
            ShortDramaLogger.i(TAG, "preloadDramaInfo hasShortDramaCache callback onDramaInfoLoadSuccess")
            // LiveData's value setter must run on the main thread, so on a cache hit this method
            // must be called from it.
            infoLiveData.value = currentInfo
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                ShortDramaLogger.i(TAG, "preloadDramaInfo request start")
                loading.set(true)
                val info = repository.getShortDramaDetail(
                    dramaId, source, openFrom, uniq_id = null
                )
                // The cache and LiveData are updated on the main thread, matching the cache-hit
                // path.
                withContext(Dispatchers.Main){
                    loading.set(false)
                    // An empty episode list counts as a failure, so preloadVideo never indexes
                    // into an empty list.
                    if (info != null && info.episodeList.isNotEmpty()) {
                        ShortDramaLogger.i(TAG, "preloadDramaInfo request end success")
                        currentInfo = info
                        notifyInfoChanged()
                        preloadVideo(info, index)
                    } else {
                        ShortDramaLogger.i(TAG, "preloadDramaInfo request end fail")
                        // On failure the cache is cleared and observers receive null.
                        currentInfo = null
                        notifyInfoChanged()
                    }
                }
            }
        }
    }

    private fun notifyInfoChanged() {
        infoLiveData.value = currentInfo
    }
}
