/*
 * Provides debug-only text badges for ad views and null-tolerant checks on a PlayerController2's
 * play state, plus a play entry point. The ViewGroup extensions add a small blue label in debug
 * builds only. The controller extensions compare getPlayState() against the numeric states listed
 * below, and each returns false for a null controller. The @JvmName top-level functions repeat
 * those checks with the player passed as an argument. AdPlayUtil.play fetches the player of an ad
 * source module from AdInterface and starts playback on it.
 */
package com.heytap.common.ad.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayerController2
import com.dalreren.perftest.PlayerView3
import com.heytap.common.ad.api.AdInterface

/**
 * The label is built by string templating rather than a resource, so the lint warning is
 * suppressed.
 */
@SuppressLint("SetTextI18n")
fun ViewGroup.patchDetailBottomAdTextFlag(flag: String = "FeedsSdk") {
    if (BuildConfigReader.DEBUG) {
        val textView = AppCompatTextView(context)
        // Gravity top|end only takes effect when the parent is a FrameLayout; another parent
        // converts the params, and the badge falls to that parent's default placement.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
        }
        textView.text = "~$flag~"
        textView.setTextColor(Color.BLUE)
        textView.textSize = 8f
        textView.layoutParams = params
        this.addView(textView)
    }
}

fun ViewGroup.patchFlowAdTextFlag(flag: String = "FeedsSdk") {
    if (BuildConfigReader.DEBUG) {
        val textView = AppCompatTextView(context)
        // Plain params, so the parent's own layout rules place this badge; the background is black
        // at about half alpha (0x80).
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        textView.text = "~~$flag~~"
        textView.setTextColor(Color.BLUE)
        textView.setBackgroundColor(Color.parseColor("#80000000"))
        textView.layoutParams = params
        this.addView(textView)
    }
}

// 播放状态：2 就绪，3 播放中，4 暂停，5 停止，6 完成
fun PlayerController2?.isCompleted() = this?.getPlayState() == 6

fun PlayerController2?.isStopped() = this?.getPlayState() == 5

fun PlayerController2?.isPause() = this?.getPlayState() == 4

fun PlayerController2?.isPlaying() = this?.getPlayState() == 3

/**
 * Compares with equals; a null playable matches a non-null controller that currently holds no
 * playable.
 */
fun PlayerController2?.isFocusPlayable(playable: Playable?) = this != null && getPlayable() == playable

/**
 * A null controller yields null from run, which the elvis turns into false.
 */
fun PlayerController2?.isFocusPlayablePlaying(playable: Playable?) = this?.run {
    isFocusPlayable(playable) && isPlaying()
} ?: false

/**
 * "Ready" covers ready (2), paused (4) and completed (6); playing, stopped and any other state
 * give false.
 */
fun PlayerController2?.isStateReady() = this?.run {
    when (getPlayState()) {
        2,
        6,
        4 -> {
            true
        }
        else -> false
    }
}?: false

// The same checks with the player passed in, for callers inside another receiver's scope.
@JvmName("isFocusPlayableOf")
fun isFocusPlayable(player: PlayerController2?, playable: Playable?) = player.isFocusPlayable(playable)

@JvmName("isPauseOf")
fun isPause(player: PlayerController2?) = player.isPause()

/**
 * Same result as the isPlaying extension, written out inline.
 */
@JvmName("isPlayingOf")
fun isPlaying(player: PlayerController2?) = player?.getPlayState() == 3

object AdPlayUtil {

    /**
     * Plays [playable] from [position] on the shared player of the ad source module, shown in
     * [playerView]. Nothing plays without a playable, or for a module that has no model (and so no
     * player) in AdInterface.
     */
    @JvmStatic
    fun play(adSourceModule: Int, businessId: String?, playable: Playable?, position: Long, playerView: PlayerView3?) {
        playable ?: return
        // runCatching turns any failure from getModelBiz, such as an unknown module, into "no
        // player" and returns quietly.
        val player = runCatching { AdInterface.getModelBiz(adSourceModule).player }.getOrNull() ?: return
        // A null businessId is passed on as an empty string.
        player.playWithViewFocus(businessId ?: "", playable, position, playerView)
    }
}
