/*
 * Forwards media volume changes to registered listeners. When first used, the object registers a
 * volume-change receiver on the application context. That receiver reads the music stream volume
 * and passes it to every listener, skipping repeats.
 */
package com.heytap.yoli.shortDrama.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.dalreren.perftest.ContextListenerHub

object VolumeChangeDispatcher {
    private const val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"

    private var audioManager: AudioManager
    private val listeners = mutableListOf<VolumeChangeListener>()

    /**
     * Runs once, on first access to the object; the receiver stays registered for the process's
     * lifetime.
     */
    init {
        val ctx = ContextListenerHub.getInstance().appContext
        audioManager =
            ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        ctx.registerReceiver(VolumeReceiver(audioManager){
            listeners.forEach { listener-> listener.onVolumeChanged(it)}
        }, IntentFilter().apply {
            addAction(ACTION_VOLUME_CHANGED)
        })


    }

    fun addListener(iVolumeChangeListener: VolumeChangeListener) {
        // Adding the same listener twice keeps one entry, so it is notified once per change.
        if (!listeners.contains(iVolumeChangeListener)) listeners.add(iVolumeChangeListener)
    }

    fun removeListener(iVolumeChangeListener: VolumeChangeListener) {
        listeners.remove(iVolumeChangeListener)
    }

    class VolumeReceiver(@JvmField val audioManager: AudioManager, @JvmField val onVolumeChange:(Int)->Unit) :
        BroadcastReceiver() {

        /**
         * Starts at -1, which no stream volume equals, so the first broadcast always dispatches.
         */
        @JvmField
        var lastVolume: Int = -1

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ACTION_VOLUME_CHANGED) {
                val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // Broadcasts that leave the music volume unchanged are dropped.
                if (lastVolume == volume) return
                lastVolume = volume
                onVolumeChange.invoke(volume)
            }
        }
    }

    interface VolumeChangeListener {
        fun onVolumeChanged(volume: Int)
    }
}
