/*
 * Declares the audio-drama operations that are exposed as a service under the path below. They
 * cover downloading episodes, checking whether audio is playing, playing an episode, and opening
 * the player and detail screens. Callers obtain an implementation through the service lookup
 * rather than depend on a concrete class.
 */
package com.melvalor.drama.utils.audio

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.service.Service

@Service(path = "/audio/controller")
interface IAudioDramaProvider : IProvider {
    /**
     * 下载有声书剧集
     */
    fun startAudioDownload(context: Context, episodeIndex: Int, downloadingId: Long?)

    /**
     * 检测音频是否正在播放
     */
    fun isAudioPlaying(context: Context): Boolean

    /**
     * 播放有声书剧集
     */
    fun playEpisode(activity: Activity?, info: ShortDramaInfo, episodeIndex: Int)

    /**
     * 打开音频播放器
     */
    fun openAudioPlayer(activity: Activity?, dramaId: String, classifyTagName: String)

    /**
     * 跳转有声书剧集详情页
     */
    fun openAudioDetail(context: Context, detail: UnifiedShortDramaDetailEntity?)

    fun stopPlayback(context: Context)
}
