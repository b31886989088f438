/*
 * Logs startup timing for one video at a time. triggerPlay records the video id and start time.
 * onPrepare, onPrepared and onRenderStart then log the milliseconds since that moment, but only
 * for a video whose id matches, so stage callbacks for other videos are ignored. triggerPlay must
 * run first for the logged durations to mean anything. The other recorder callbacks do nothing.
 */
package com.heytap.mid_kit.common.player.playreport

import com.dalreren.perftest.Logger3
import com.dalreren.perftest.Playable

/**
 * 视频播放上报监听器
 */
class VideoPlayAnalyticsListener : PlayRecorderInterface {
    companion object {
        private const val TAG = "VideoPlayAnalytics"
    }

    /**
     * Set only by triggerPlay. A later trigger replaces it, so stage events of the earlier video
     * stop being logged.
     */
    private var curArticleId: String = ""
    /**
     * Wall-clock start of the current trigger. Example: triggerPlay at 1000 and onRenderStart at
     * 1350 logs duration:350.
     */
    private var startTime: Long = 0L

    override fun onPrepare(info: Playable?) {
        super.onPrepare(info)
        info?.apply {
            if (isTriggerVideo(info)) {
                Logger3.i(TAG, "onPrepare videoId:${info.id}, duration:${System.currentTimeMillis() - startTime}")
            }

        }
    }

    override fun onPrepared(info: Playable?) {
        super.onPrepared(info)
        info?.apply {
            if (isTriggerVideo(info)) {
                Logger3.i(TAG, "onPrepared videoId:${info.id}, duration:${System.currentTimeMillis() - startTime}")
            }
        }
    }

    override fun onRenderStart(info: Playable?) {
        super.onRenderStart(info)
        info?.apply {
            if (isTriggerVideo(info)) {
                Logger3.i(TAG, "onRenderStart videoId:${info.id}, duration:${System.currentTimeMillis() - startTime}")
            }
        }
    }

    override fun triggerPlay(article: Playable?, playScene: String) {
        super.triggerPlay(article, playScene)
        article?.apply {
            curArticleId = id
            startTime = System.currentTimeMillis()
            Logger3.i(TAG, "triggerPlay videoId:${article.id}, playScene:${playScene}")
        }
    }

    private fun isTriggerVideo(info: Playable): Boolean {
        return curArticleId == info.id
    }

    override fun doReport(event: String?, extra: String?) {}

    override fun endPlay(article: Playable?, playScene: String?, source: String?) {}

    override fun pausePlay(
        article: Playable?,
        position: Long,
        duration: Long,
        playTime: Long,
        playScene: String?,
        source: String?
    ) {}

    override fun setData(data: InnerRecordData?) {}

    override fun startPlay(article: Playable?, position: Int, playScene: String?, source: String?, extra: String?) {}
}
