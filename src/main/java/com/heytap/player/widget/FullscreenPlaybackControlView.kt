/*
 * A fullscreen playback control view with a playback-speed label. getControlView finds tv_speed
 * and forwards its clicks to tvSpeedClickListener. refreshAll then rewrites the label from the
 * player's current speed through SpeedFormatter.
 */
package com.heytap.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import speed.SpeedFormatter
import com.heytap.browser.player.ui.PlaybackControlView

class FullscreenPlaybackControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : PlaybackControlView(context, attrs, defStyleAttr, defStyleRes) {

    private var tvSpeed: TextView? = null

    /**
     * This is read when each click happens, so it can be set or replaced after the control view is
     * inflated.
     */
    var tvSpeedClickListener: OnClickListener? = null

    override fun getControlView(): View? {
        return super.getControlView()?.also { view ->
            tvSpeed = view.findViewById<TextView>(R.id.tv_speed)?.also { tv ->
                tv.setOnClickListener {
                    tvSpeedClickListener?.onClick(it)
                }
            }
        }
    }

    override fun getExtraView(): View? {
        disableAutoHide()
        return super.getExtraView()?.also {

        }
    }

    override fun refreshAll() {
        super.refreshAll()
        // Keep the speed label in sync with the player.
        player?.run {
            // Skipped when there is no player, so the label keeps its last text.
            setSpeed(getSpeed())
        }
    }

    /**
     * This has no effect until getControlView has found tv_speed.
     */
    fun setSpeed(speed: Float) {
        tvSpeed?.text = SpeedFormatter.format(speed)
    }

}
