package com.dalreren.perftest

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * A view a player renders into: the player bound to it, what it plays, its cover and error
 * display, and whether its surface is ready.
 */
interface PlayerView3 {
    /** The lifecycle the view follows; the player pauses and resumes with it. */
    var lifecycleOwner: LifecycleOwner?

    var playable: Playable?

    /** The view to add to a layout. */
    val playerView: View

    var player: PlayerController2?

    /** True once the view has a surface the player can render into. */
    val isAvailable: Boolean

    fun setVideoCover(cover: String?)

    fun setVideoCover(bitmap: Bitmap?)

    fun showError(code: Int, message: String?, extra: Any?)

    fun setSurfaceType(surfaceType: Int)

    fun setRequestFocusOnPlay(requestFocusOnPlay: Boolean)

    fun onPlayerFocusGain()

    fun onPlayerFocusLost()
}
