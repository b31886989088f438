/*
 * A vertical-feed player view that also acts as a DeskPlayerHost, giving out a snapshot of its own
 * playback for transitions. collectPlayInfo refills one cached PlayInfo from the player state and
 * copies the current position into the playable entity as continuePosition; getTransitionStageInfo
 * exposes that snapshot's state and position. onVideoSizeChanged computes the video's height when
 * scaled to the narrower screen edge, and getToppedContentHeight returns it, or a 16:9 height
 * until it is known. Player errors go to playerViewErrorCallback when one is set, and to the
 * superclass otherwise.
 */
package com.heytap.yoli.shortDrama.detailfeed.widget

import android.content.Context
import android.util.AttributeSet
import com.heytap.browser.player.ui.widget.TimeSeekBar
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.updateMargin
import com.heytap.player.playerview.VerticalFeedsPlayerView
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.dalreren.perftest.DeskPlayerHost
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PlayInfo
import com.dalreren.perftest.PlayerView3
import com.dalreren.perftest.ScreenUtils2
import com.melvalor.drama.R
import kotlin.Pair

class SmallVideoFeedsPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VerticalFeedsPlayerView(context, attrs, defStyleAttr), DeskPlayerHost {

    interface ErrorCallback {
        fun onPlayerError()
    }

    private var cachedPlayInfo: PlayInfo? = null
    private var transitioning = false
    /**
     * Stays -1 until the first video size arrives, which makes getToppedContentHeight use the 16:9
     * fallback.
     */
    private var fixedToppedHeight: Int = -1
    private val deskPlayerView: PlayerView3 = this
    var playerViewErrorCallback: ErrorCallback? = null

    fun collectPlayInfo(): PlayInfo {
        // The same PlayInfo instance is reset and returned on every call, so a result kept from an
        // earlier call is overwritten by the next one.
        val info = cachedPlayInfo?.apply { reset() } ?: PlayInfo().also { cachedPlayInfo = it }
        info.view = this
        info.playable = playable
        info.continuable = false

        // Without a player, the result carries only view, playable and continuable, with whatever
        // state reset() leaves.
        val player = player ?: return info

        val playerState = player.getPlayState()
        Logger3.logDebugFormat(
            TAG,
            "collectPlayInfo state = %d",
            playerState
        )

        when (playerState) {
            3, 4 -> {
                info.state = 1
                info.position = player.getCurrentPosition()
                // This cast throws if playable is not a UnifiedFeedsContentEntity. Writing
                // continuePosition lets the entity keep the position read here.
                val entity = info.playable as UnifiedFeedsContentEntity
                entity.continuePosition = info.position
            }

            7 -> {
                info.position = player.getCurrentPosition()
                val entity = info.playable as UnifiedFeedsContentEntity
                entity.continuePosition = info.position
                // For player state 7 the reported state is 1 when the network is connected and 4
                // when it is not.
                info.state = if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                    1
                } else {
                    4
                }
            }

            else -> {
                info.state = 0
            }
        }

        return info
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        super.onVideoSizeChanged(
            width,
            height,
            unappliedRotationDegrees,
            pixelWidthHeightRatio
        )
        val screenWidth = minOf(ScreenUtils2.getAppScreenWidth(), ScreenUtils2.getAppScreenHeight())
        // The scale is based on the narrower screen edge so the result is the same in either
        // orientation. For example, a 1920x1080 video on a screen 1080 wide gives 1080 / 1920 *
        // 1080 = 607.
        fixedToppedHeight = ((height * 1f / width) * screenWidth).toInt()
    }

    /**
     * Sets the bottom margin of the progress bar of this view's playback controls (the time bar),
     * when its bar layout holds one; the detail page's players show their progress on the page.
     */
    fun setProgressBarMargin(margin: Int) {
        findViewById<TimeSeekBar>(R.id.time_bar)?.updateMargin(bottom = margin)
    }

    override fun getTransitionStageInfo(): Pair<Int, Long> {
        val playInfo = collectPlayInfo()
        return Pair(playInfo.state, playInfo.position)
    }

    override fun getDeskPlayerView(): PlayerView3 {
        return deskPlayerView
    }

    override fun getToppedContentHeight(): Int {
        // The fallback is a 16:9 box on the view's own width; for example, a width of 1080 gives
        // 607.
        return if (fixedToppedHeight <= 0) {
            (width * 9 / 16f).toInt()
        } else {
            fixedToppedHeight
        }
    }

    override fun setTransitioning(isTransitioning: Boolean) {
        transitioning = isTransitioning
    }

    override fun isTransitioning(): Boolean {
        return transitioning
    }

    override fun getPlayStrategy(): Int {
        return 17
    }

    override fun handleDramaError() {
        // When a callback is set, onPlayerError returns Unit, which is not null, so the superclass
        // handler is skipped. It runs only when no callback is set.
        playerViewErrorCallback?.onPlayerError() ?: run {
            super.handleDramaError()
        }
    }

    companion object {
        const val TAG = "SmallVideoFeedsPlayerView"
    }
}
