/*
 * Keeps one process-wide mute flag for short drama playback, copies it into MuteManager under a
 * fixed key and passes it to registered listeners. On first use the object loads the stored flag,
 * brings it in line with the configured mute-play setting, and subscribes to volume changes.
 * setMute is the only writer, and it saves and notifies only when the value really changes.
 */
package com.heytap.yoli.shortDrama.utils

import com.dalreren.perftest.MuteManager
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.ShortDramaConfigManager

object ShortDramaMuteUtils {

    private const val SHORT_DRAMA_KEY = "short_drama"

    /** 是否静音 */
    private var isMuted = false



    /**
     * Must be declared above init, because setMute can run during init and notifies this list.
     */
    private val listeners = mutableListOf<MuteChangeListener>()

    init {
        val oldMuteState = MuteManager.getInstance().isMuted(SHORT_DRAMA_KEY)
        isMuted = oldMuteState
        // 相同则不做处理
        val now: Boolean = ShortDramaConfigManager.instance.isMutePlayEnabled()
        // isMuted starts from the stored flag, so setMute only takes effect when the configured
        // state differs from it, which is then overwritten with it.
        if (now != oldMuteState) {
            setMute(now, false)
        }
        VolumeChangeDispatcher.addListener(
            object : VolumeChangeDispatcher.VolumeChangeListener {
                override fun onVolumeChanged(volume: Int) {
                    // Any audible volume unmutes as a user action; dropping to zero never mutes.
                    if (volume > 0) {
                        setMute(false, true)
                    }
                }
            }
        )
    }

    private fun notifyListeners(mute: Boolean) {
        listeners.forEach {
            it.onMuteChange(mute)
        }
    }

    fun isMute(): Boolean {
        Logger2.debug("ShortDramaUtils", "isMute:${isMuted}")
        return isMuted
    }

    fun addListener(
        listener: MuteChangeListener
    ) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(
        listener: MuteChangeListener
    ) {
        listeners.remove(listener)
    }

    fun setMute(mute: Boolean, fromUser: Boolean = false) {
        Logger2.debug("ShortDramaUtils", "setMute,old:${isMuted},now:$mute,fromUser:$fromUser")
        // Setting the same value again neither saves nor notifies.
        if (mute == isMuted) {
            return
        }
        isMuted = mute
        MuteManager.getInstance().setMute(SHORT_DRAMA_KEY, mute)
        notifyListeners(mute)

    }
}
