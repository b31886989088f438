package com.heytap.mid_kit.common.video_log

import android.os.SystemClock
import com.dalreren.perftest.Logger3
import com.heytap.mid_kit.common.video_log.common.VideoShowParameter
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

/**
 * Item show logging: itemShow opens a show for the entity (once while it is open), itemShowEnd
 * closes it and logs how long it was on screen, itemAllShowEnd closes every open show (an
 * activity paused).
 */
class VideoLogShowHelper private constructor() {

    companion object {
        private const val TAG = "VideoLogShowHelper"

        private val INSTANCE by lazy { VideoLogShowHelper() }

        @JvmStatic
        fun getInstance(): VideoLogShowHelper = INSTANCE
    }

    private class Show(val param: VideoShowParameter, val start: Long)

    private val shows = LinkedHashMap<String, Show>()

    fun itemShow(param: VideoShowParameter) {
        val info = param.info ?: return
        synchronized(shows) {
            if (shows.containsKey(info.articleId)) return
            shows[info.articleId] = Show(param, SystemClock.elapsedRealtime())
        }
        Logger3.d(TAG, "itemShow docId=${info.articleId} from=${param.comeFromType} category=${param.category}")
    }

    fun itemShowEnd(info: UnifiedFeedsContentEntity?) {
        val show = synchronized(shows) { info?.let { shows.remove(it.articleId) } } ?: return
        logEnd(show)
    }

    /** Ends every open show; [keep] leaves them open (only logged). */
    fun itemAllShowEnd(keep: Boolean) {
        val ended = synchronized(shows) {
            shows.values.toList().also { if (!keep) shows.clear() }
        }
        if (!keep) ended.forEach { logEnd(it) }
    }

    private fun logEnd(show: Show) {
        Logger3.d(TAG, "itemShowEnd docId=${show.param.info?.articleId} from=${show.param.comeFromType} " +
                "showTime=${SystemClock.elapsedRealtime() - show.start}ms")
    }
}
