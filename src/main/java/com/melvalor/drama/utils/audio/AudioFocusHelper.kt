package com.melvalor.drama.utils.audio

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3

/**
 * Holds the audio focus for background drama audio: requests it when playback starts, gives it up
 * when the user stops, and tells its listener when another app takes or returns it.
 */
class AudioFocusHelper {

    interface FocusChangeListener {
        fun onFocusGained()
        fun onFocusLost()
    }

    private var listener: FocusChangeListener? = null
    private var context: Context? = null
    private var focusRequest: AudioFocusRequest? = null
    private var hasFocus = false

    private val focusChange = AudioManager.OnAudioFocusChangeListener { change ->
        Logger3.i(TAG, "onAudioFocusChange: %d", change)
        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus = true
                listener?.onFocusGained()
            }
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // A permanent loss ends the hold; a transient one keeps the request so focus can come back.
                if (change == AudioManager.AUDIOFOCUS_LOSS) hasFocus = false
                listener?.onFocusLost()
            }
        }
    }

    fun setFocusChangeListener(listener: FocusChangeListener?) {
        this.listener = listener
    }

    fun onAppBackground(activity: Activity) {
        context = activity.applicationContext
    }

    fun onAppForeground(activity: Activity) {
        context = activity.applicationContext
    }

    fun requestFocus(): Boolean {
        if (hasFocus) return true
        val manager = audioManager() ?: return false
        val request = focusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setOnAudioFocusChangeListener(focusChange)
            .build()
            .also { focusRequest = it }
        hasFocus = manager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return hasFocus
    }

    fun abandonFocus() {
        val request = focusRequest ?: return
        audioManager()?.abandonAudioFocusRequest(request)
        hasFocus = false
    }

    private fun audioManager(): AudioManager? {
        val ctx = context ?: ContextListenerHub.getInstance().appContext
        return ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    private companion object {
        const val TAG = "AudioFocusHelper"
    }
}
