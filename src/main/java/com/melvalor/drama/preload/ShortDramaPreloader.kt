/*
 * Warms up a short-drama item before it plays. If the config flag allows it, the item's cover
 * image is preloaded first. Then the shared player is asked to prepare the item with the task's
 * buffer size. The other Preloader callbacks have empty bodies here.
 */
package com.melvalor.drama.preload

import com.heytap.common.image.ImageManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.PlayerStore
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.PlayableItem
import com.dalreren.perftest.Preloader
import com.dalreren.perftest.ShortDramaConfigManager

class ShortDramaPreloader : Preloader<PlayableItem> {
    companion object {
        const val TAG = "ShortDramaPreloader"
    }

    override fun onPreloadStart(preloadData: PlayableItem) {

    }

    override fun onPreloadFinish(preloadData: PlayableItem) {

    }

    /**
     * The cover step runs only when the cover flag is on and the URL is non-null and non-empty.
     * Player preparation runs whatever the cover step did, and is skipped silently when
     * PlayerStore holds no player.
     */
    override fun preload(preloadTask: PlayableItem) {
        val playable = preloadTask.playable
        // 先加载封面图
        if (ShortDramaConfigManager.isPlayShowCoverEnabled()) {
            playable.getCanPreloadImageUrl()?.let { coverUrl ->
                if (coverUrl.isNotEmpty()) {
                    ImageManager.getInstance().preloadImage(
                        ContextListenerHub.getInstance().context,
                        coverUrl,
                        null
                    )
                    ShortDramaLogger.e(TAG) {
                        "Preload image url=$coverUrl, id=${playable.id}"
                    }
                }
            }
        }
        PlayerStore.player?.apply {
            prepareWithDuration("bus_short_video", playable, 0, preloadTask.bufferSize)
        }
    }

    override fun start() {

    }

    override fun stop() {

    }
}
