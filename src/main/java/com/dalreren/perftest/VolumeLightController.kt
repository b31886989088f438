package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.view.View

/**
 * Volume and brightness set by vertical drags on the player's edge strips: a drag up raises the
 * value, a drag down lowers it, one view height of drag covering the whole range. The media volume
 * goes through AudioManager, the brightness through the activity's window; the light view shows
 * the value while the drag lasts. A drag starts from the value read when it begins (startValue).
 */
class VolumeLightController(private val activity: Activity, private val lightView: LightControlView?) {

    private val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var viewHeight = 0
    private var adjusting = false

    var isBrightness = false
        private set
    var startValue = 0f
        private set
    var currentValue = 0f
        private set

    fun setViewHeight(height: Int) {
        viewHeight = height
    }

    fun adjustVolume(distance: Float) = adjust(false, distance)

    fun adjustBrightness(distance: Float) = adjust(true, distance)

    /** Hiding the overlay ends the drag, so the next one starts from the value then. */
    fun setVisibility(visibility: Int) {
        lightView?.visibility = visibility
        if (visibility != View.VISIBLE) {
            adjusting = false
        }
    }

    private fun adjust(brightness: Boolean, distance: Float) {
        if (!adjusting || isBrightness != brightness) {
            isBrightness = brightness
            startValue = if (brightness) readBrightness() else readVolume()
            currentValue = startValue
            adjusting = true
        }
        val height = if (viewHeight > 0) viewHeight else lightView?.height ?: 0
        if (height <= 0) {
            return
        }
        currentValue = (currentValue - distance / height).coerceIn(0f, 1f)
        if (brightness) writeBrightness(currentValue) else writeVolume(currentValue)
        lightView?.let {
            it.setValue(currentValue, brightness)
            it.visibility = View.VISIBLE
        }
    }

    private fun readVolume(): Float {
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        return if (max > 0) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max else 0f
    }

    private fun writeVolume(value: Float) {
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(value * max), 0)
    }

    /** The window's own brightness, or the system setting (0..255) while the window follows it. */
    private fun readBrightness(): Float {
        val own = activity.window.attributes.screenBrightness
        if (own >= 0f) {
            return own
        }
        return Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128) / 255f
    }

    private fun writeBrightness(value: Float) {
        val window = activity.window
        val attrs = window.attributes
        // 0 would turn the screen off on some devices.
        attrs.screenBrightness = value.coerceAtLeast(0.01f)
        window.attributes = attrs
    }
}
