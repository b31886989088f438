package com.heytap.browser.player.core.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * Holds the player's audio focus and watches the audio output: tells the listener when focus is
 * gained or lost, and asks it to check its state when the output becomes noisy (headphones out).
 */
class AudioPlayManager(context: Context) {

    interface AudioOutputChangeListener {
        fun onFocusGained()

        fun onFocusLost()

        /** The audio output changed (e.g. headphones unplugged); the player decides whether to pause. */
        fun onFocusCheck()
    }

    private val appContext: Context = context.applicationContext
    private val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var listener: AudioOutputChangeListener? = null
    private var focusRequest: AudioFocusRequest? = null
    private var hasFocus = false
    private var receiverRegistered = false

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { change ->
        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus = true
                listener?.onFocusGained()
            }
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                hasFocus = false
                listener?.onFocusLost()
            }
        }
    }

    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent?.action) {
                listener?.onFocusCheck()
            }
        }
    }

    fun setOnAudioOutputChangeListener(listener: AudioOutputChangeListener?) {
        this.listener = listener
    }

    /** @return whether focus is held after the request */
    fun requestAudioFocus(): Boolean {
        registerNoisyReceiver()
        if (hasFocus) {
            return true
        }
        val manager = audioManager ?: return false
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .build()
                )
                .setOnAudioFocusChangeListener(focusChangeListener)
                .build()
            focusRequest = request
            manager.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            manager.requestAudioFocus(
                focusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return hasFocus
    }

    /** Gives the focus back and stops watching the output; the listener stays set. */
    fun abandonAudioFocus() {
        unregisterNoisyReceiver()
        if (!hasFocus) {
            return
        }
        hasFocus = false
        val manager = audioManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { manager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            manager.abandonAudioFocus(focusChangeListener)
        }
    }

    /** The player lost focus to another player: give the focus back and drop the listener. */
    fun clearAudioFocus() {
        listener = null
        abandonAudioFocus()
    }

    private fun registerNoisyReceiver() {
        if (receiverRegistered) {
            return
        }
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(noisyReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            appContext.registerReceiver(noisyReceiver, filter)
        }
        receiverRegistered = true
    }

    private fun unregisterNoisyReceiver() {
        if (!receiverRegistered) {
            return
        }
        receiverRegistered = false
        appContext.unregisterReceiver(noisyReceiver)
    }
}
