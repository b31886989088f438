/*
 * Implements IAudioDramaProvider and registers it under an ARouter path, so other modules can
 * reach it by route. Playback control works by packing extras into an Intent for
 * AudioDramaPlayService and starting that service. Episode loading goes straight to
 * ShortDramaDetailActivity when the given activity is one. No state is kept between calls, and
 * each method builds its own Intent.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.audioDrama.AudioDramaPlayService
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity
import com.melvalor.drama.utils.audio.IAudioDramaProvider

@Route(path = "/audio/controller")
class AudioControllerProvider : IAudioDramaProvider {
    companion object {
        private const val TAG = "PlayerControllerImpl"
    }

    /**
     * Does nothing, so no setup is needed before the other methods are called.
     */
    override fun init(context: Context?) {
    }

    override fun stopPlayback(context: Context) {
        val playServiceIntent = Intent(context, AudioDramaPlayService::class.java).apply {
            // Command 4 goes out with the foreground flag off, which matches the plain
            // startService call below.
            putExtra("key_start_service_foreground", false)
            putExtra(
                "key_voice_service_command",
                4
            )
        }
        context.startService(playServiceIntent)
    }

    override fun startAudioDownload(
        context: Context,
        playState: Int,
        setPlaySpeed: Long?
    ) {
        // Any failure from startService is caught and only logged, so the caller never sees it.
        try {
            val playServiceIntent = Intent(context, AudioDramaPlayService::class.java).apply {
                putExtra("audioState", playState)
                // The setPlaySpeed argument is stored under the key audioPlayPosition.
                putExtra("audioPlayPosition", setPlaySpeed)
                putExtra("key_start_service_foreground", false)
            }
            context.startService(playServiceIntent)
        } catch (throwable: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "updateAudioDramaService startService : " + throwable?.message)
        }
    }

    /**
     * 启动音频剧场后台服务
     */
    override fun openAudioDetail(
        context: Context,
        dramaDetail: UnifiedShortDramaDetailEntity?
    ) {
        val playServiceIntent = Intent(context, AudioDramaPlayService::class.java)
        try {
            playServiceIntent.putExtra("current_drama", dramaDetail)
            // A foreground start is used only on API 26 and later, and only with a non-null
            // detail. The flag extra tells the service which way it was started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && dramaDetail != null) {
                playServiceIntent.putExtra("key_start_service_foreground", true)
                context.startForegroundService(playServiceIntent)
            } else {
                playServiceIntent.putExtra("key_start_service_foreground", false)
                context.startService(playServiceIntent)
            }
        } catch (throwable: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "startAudioDramaService startService : " + throwable?.message)
            // The retry reuses the same Intent, so extras set before the failure stay on it,
            // including a true foreground flag. A second failure here is not caught.
            context.startService(playServiceIntent)
        }
    }

    override fun openAudioPlayer(
        activity: Activity?,
        id: String,
        source: String
    ) {
        if (activity is ShortDramaDetailActivity) {
            activity.loadDramaById(id, source)
        }
    }

    /**
     * Returns true whenever the context is a ShortDramaDetailActivity, without asking the service.
     */
    override fun isAudioPlaying(context: Context): Boolean =
        context is ShortDramaDetailActivity

    override fun playEpisode(activity: Activity?, shortDrama: ShortDramaInfo, episodeNum: Int) {
        if (activity is ShortDramaDetailActivity) {
            // Passes 0 as the middle argument of bindFeedItem. Other activity types are ignored.
            activity.bindFeedItem(shortDrama, 0, episodeNum)
        }
    }
}
