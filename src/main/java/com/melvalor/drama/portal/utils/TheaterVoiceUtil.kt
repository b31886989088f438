/*
 * Holds one process-wide mute flag for theater playback, persisted under a single preference key
 * and restored at first access. setMute stores the flag, drives the audio-book service, writes the
 * preference, then notifies registered listeners in registration order. A volume listener unmutes
 * as a user action only while theater playback is active, no voice book is playing and the app is
 * foreground.
 */
package com.melvalor.drama.portal.utils

import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.PlayerStore
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.voicebook.IAudioBookServiceProvider
import com.heytap.yoli.shortDrama.utils.VolumeChangeDispatcher
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.PreferenceStore
import com.dalreren.perftest.ContextListenerHub

/**
 * 小剧场静音/有声
 */
object TheaterVoiceUtil {

    private const val CHANNEL_COVER_PREVIEW_KEY = "bus_channel_cover_preview"
    const val TAG = "TheaterVoiceUtil"
    private val listeners = ArrayList<MuteChangeListener>()
    private var isMute = false

    init {
        isMute = PreferenceStore.getInstance().getBoolean(CHANNEL_COVER_PREVIEW_KEY)
        // Replays the stored value so audio-book side effects and persistence run once. The
        // listener list is still empty here, so no one is notified.
        setMute(isMute)
        VolumeChangeDispatcher.addListener(object : VolumeChangeDispatcher.VolumeChangeListener {
            override fun onVolumeChanged(volume: Int) {
                if (!PlayerStore.theaterStrategy.isPlaying()) {
                    ShortDramaLogger.logInfoMsg(TAG, "theater is not playing, not adjust theater mute")
                    return
                }
                if (LiveDataBus.get().with("event_voice_book_is_playing",
                                Boolean::class.java).value == true) {
                    ShortDramaLogger.logInfoMsg(TAG, "voice book is playing, not adjust theater mute")
                    return
                }
                // Only a positive volume in the foreground unmutes; volume 0 leaves the flag as it
                // was.
                if (ProviderRegistry.of(IAppService::class.java).isForeground() && volume > 0) {
                    setMute(false, true)
                }
            }
        })
    }

    /**
     * 添加静音状态观察者
     */
    fun addMuteListener(listener: MuteChangeListener) {
        // The duplicate check means a listener added twice is notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 是否静音
     */
    fun isMute(): Boolean {
        ShortDramaLogger.logDebug(TAG, block = { "isMute:$isMute" })
        return isMute
    }


    /**
     * 设置静音
     */
    fun setMute(isMute: Boolean, fromUser: Boolean = false) {
        ShortDramaLogger.logDebug(TAG, block = {
            "setMute,old:${this.isMute},now:${isMute},fromUser:$fromUser"
        })
        this.isMute = isMute
        playAudioBook()
        PreferenceStore.getInstance().putBoolean(CHANNEL_COVER_PREVIEW_KEY, isMute)
        notifyMuteListeners(isMute)
    }

    private fun playAudioBook() {
        val audioService: IAudioBookServiceProvider = ProviderRegistry.of(IAudioBookServiceProvider::class.java)
        // Reads the field, so it must run after the assignment in setMute.
        if (isMute) {
            audioService.setAudioBookPlayback(true)
        } else {
            audioService.openVoiceBookPage(ContextListenerHub.getInstance().appContext, 3, null, null)
            LiveDataBus.get().with("audio_book_play_state").postValue(1)
        }
    }

    private fun notifyMuteListeners(mute: Boolean) {
        listeners.forEach {
            // Listeners get only the flag, so fromUser arrives as its default false.
            it.onMuteChange(mute)
        }
    }

    /**
     * 移除静音状态监听器
     */
    fun removeMuteListener(listener: MuteChangeListener) {
        // Removing an unregistered listener does nothing.
        listeners.remove(listener)
    }
}
