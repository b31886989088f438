/*
 * A FrameLayout that acts as its own player view for a PlayerController2, implementing PlayerView3
 * and observing a lifecycle. The player setter hands the view over between controllers. The
 * replaced controller loses its observers and its view link, and the new one gets observers. The
 * cover, error, surface, focus and observer hooks have empty bodies. The lifecycle callbacks only
 * forward to the DefaultLifecycleObserver defaults.
 */
package com.heytap.common.ad.cavideo.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.common.utils.requireLifecycleOwner
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayerController2
import com.dalreren.perftest.PlayerView3

class ImmerseTransAdPlayerView : FrameLayout, PlayerView3, DefaultLifecycleObserver {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * When nothing was assigned, every read calls requireLifecycleOwner() again, because the
     * result is never stored in the field.
     */
    override var lifecycleOwner: LifecycleOwner? = null
        get() {
            return field ?: this.requireLifecycleOwner()
        }

    override var playable: Playable? = null

    override val playerView: View
        get() = this

    override var player: PlayerController2? = null
        set(transAdPlayer) {
            // Assigning the controller that is already set returns early, so it is not detached
            // from this view and re-attached.
            if (field == transAdPlayer) return
            //new player
            val tempPlayer = field
            // The field is updated before the old controller is detached, so during
            // removePlayerObserver this view already reports the new player.
            field = transAdPlayer
            if (tempPlayer != null) {
                removePlayerObserver(tempPlayer)
                // Clears the replaced controller's link to this view, so it no longer renders into
                // it.
                tempPlayer.setPlayerView(null)
            }
            if (field != null) {
                addPlayerObserver(field!!)
            }
        }

    /**
     * Always true, with no readiness check.
     */
    override val isAvailable: Boolean
        get() = true

    override fun setVideoCover(cover: String?) {

    }

    override fun setVideoCover(bitmap: Bitmap?) {

    }

    override fun showError(code: Int, message: String?, extra: Any?) {

    }

    override fun setSurfaceType(surfaceType: Int) {

    }

    override fun setRequestFocusOnPlay(requestFocusOnPlay: Boolean) {

    }

    private fun addPlayerObserver(playerController: PlayerController2) {

    }

    private fun removePlayerObserver(playerController: PlayerController2) {

    }

    override fun onPlayerFocusGain() {

    }

    override fun onPlayerFocusLost() {

    }

    override fun onCreate(owner: LifecycleOwner) {
        // Each lifecycle callback forwards to the interface default, which does nothing.
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }
}
