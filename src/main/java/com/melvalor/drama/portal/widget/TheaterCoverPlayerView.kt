/*
 * Extends PlayerView with cover handling, screen wake control and a mute toggle for a theater list
 * item. PlayerView playback callbacks drive this view: playing keeps the screen on and reapplies
 * the stored mute state, the first frame hides the cover, and stop or error show the cover,
 * release the screen and hide the toggle. The mute state lives in TheaterVoiceUtil, so every
 * instance reads and writes the same value. Events go on to coverPlayerViewListener and
 * playStatWatcher, and a finished video seeks to zero and plays again.
 */
package com.melvalor.drama.portal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.heytap.browser.player.ui.PlayerView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.PlayStatWatcher
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.dalreren.perftest.FastClickUtil
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.PlayerProgressListener
import com.dalreren.perftest.applyShortDrama
import com.dalreren.perftest.getModuleParams
import com.melvalor.drama.portal.R
import com.melvalor.drama.portal.utils.TheaterVoiceUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TheaterCoverPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = R.style.style_exo_player_view
) : PlayerView(context, attrs, defStyle, defStyleRes) {

    /**
     * The view is looked up and given its click handler on first access, which is the first
     * updateVolumeMuteSwitch call; it stays null if the layout has no such view.
     */
    private val volumeMuteSwitch: ImageView? by lazy {
        findViewById<ImageView>(R.id.vod_player_volume_switch)?.apply {
            setOnClickListener {
                // Clicks that FastClickUtil flags with a 500 ms window are dropped.
                if (FastClickUtil.isFastClick(500)) {
                    return@setOnClickListener
                }
                // The state is reported before toggling, so the report carries the state the user
                // is leaving.
                this@TheaterCoverPlayerView.reportVoiceState()
                this@TheaterCoverPlayerView.setPlayerVolume(!TheaterVoiceUtil.isMute())
            }
        }
    }
    var coverPlayerViewListener: PlayerProgressListener? = null
    var playStatWatcher: PlayStatWatcher? = null
    /**
     * itemContext and adapterPosition only feed reportVoiceState; while itemContext is null no
     * report is sent.
     */
    var itemContext: ItemContext? = null
    var adapterPosition = 0

    override fun onPlaybackPaused() {
        super.onPlaybackPaused()
        coverPlayerViewListener?.onPaused()
    }

    override fun onPlaying() {
        super.onPlaying()
        keepScreenOn = true
        // Passes the stored mute flag unchanged, so it reapplies that state rather than toggling
        // it.
        setPlayerVolume(TheaterVoiceUtil.isMute())
    }

    override fun onFirstFrameRendered(closePreviewCover: Boolean) {
        super.onFirstFrameRendered(closePreviewCover)
        setCoverVisible(false)
    }

    override fun onSeekCompleted(positionMillis: Long) {
        // Reports the seek position with a duration of 0 when no player is attached.
        coverPlayerViewListener?.onProgressUpdate(positionMillis, player?.getDuration() ?: 0)
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        coverPlayerViewListener?.onStopped()
        setCoverVisible(true)
        keepScreenOn = false
        updateVolumeMuteSwitch(false, false)
    }

    override fun hideCover() {
        setCoverVisible(true)
    }

    override fun onPlayerSpecial() {
        TheaterVoiceUtil.setMute(true, true)
    }

    /**
     * The icon changes only while visible; hiding leaves the last icon in place, e.g. (false,
     * false) just sets GONE.
     */
    fun updateVolumeMuteSwitch(isMute: Boolean, isVisible: Boolean) {
        volumeMuteSwitch?.apply {
            if (isVisible) {
                setImageResource(
                    if (isMute) {
                        R.drawable.video_timeline_ic_mute
                    } else {
                        R.drawable.video_timeline_ic_sound
                    }
                )
            }
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleOwner = null
        keepScreenOn = false
    }

    fun setPlayerVolume(isMute: Boolean) {
        TheaterVoiceUtil.setMute(isMute)
        // The toggle is shown only when the player currently renders into this view, so an
        // instance the player is not attached to keeps it hidden.
        updateVolumeMuteSwitch(isMute, player?.getPlayerView() == this)
    }

    override fun showError(error: Int, errorMessage: String?, payload: Any?) {
        super.showError(error, errorMessage, payload)
        coverPlayerViewListener?.showError(error, errorMessage, payload)
        ShortDramaLogger.logErrorMsg(TAG, "showError, $error, $errorMessage, $payload")
        setCoverVisible(true)
        keepScreenOn = false
        updateVolumeMuteSwitch(false, false)
    }

    override fun onPlayCompletion() {
        playStatWatcher?.onCompleted()
        super.onPlayCompletion()
        // Nothing runs without a view tree lifecycle owner; the coroutine lives in that owner's
        // scope, so it is cancelled along with it.
        ViewTreeLifecycleOwner.get(this@TheaterCoverPlayerView)?.lifecycleScope?.launch {
            // Rewind to the start shortly after playback completes
            delay(20L)
            player?.seekTo(0)
            player?.play()
        }
    }

    private fun reportVoiceState() {
        val report =
            itemContext ?: return
        (playable as? UnifiedShortDramaEntity)?.also {
            val voiceState = if (TheaterVoiceUtil.isMute()) {
                "mute"
            } else {
                "sound"
            }
            PageContext.from(report).applyShortDrama(
                position = adapterPosition,
                entity = it,
                moduleParams = getModuleParams(report)
            ).reportVideoState(voiceState)
        }
    }

    companion object {
        private const val TAG = "TheaterCoverPlayerView"
    }

}
