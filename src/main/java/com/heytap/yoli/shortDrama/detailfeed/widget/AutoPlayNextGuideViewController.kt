/*
 * Shows a countdown snackbar over the player during the last five seconds of a video longer than
 * five seconds, and lets the user cancel the automatic move to the next item. onItemEvent turns
 * each progress update into a seconds value from 5 to 1 and passes it to updateCountdown. On the
 * first such call, startCountdown records a marker for the page id, builds the snackbar with its
 * cancel action and shows it; every call then rewrites the text. The state only moves forward:
 * IDLE, then COUNT_TIME, then COUNT_TIME_FINISH. Nothing here sets it back to IDLE, so each
 * instance shows the guide at most once.
 */
package com.heytap.yoli.shortDrama.detailfeed.widget

import android.content.Context
import android.view.View
import com.coui.appcompat.snackbar.COUISnackBar
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.bean.AutoPlaySetting
import com.heytap.player.PlayerStore
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.FeedItemCallback

class AutoPlayNextGuideViewController @JvmOverloads constructor(
    val sourcePageInfo: SourcePageInfo?,
    val mBusinessType: String,
    val mAutoPlaykey: String = "type"
) : FeedItemCallback {

    enum class CountdownState {
        IDLE,
        COUNT_TIME,
        COUNT_TIME_FINISH
    }

    /**
     * Tag used for the log lines written when the snackbar is shown and on each countdown tick.
     */
    private val logTag = "AutoPlayNextGuideViewController"
    private var countdownState = CountdownState.IDLE
    /**
     * Holds the item the current guide was opened for; it is set in showGuide.
     */
    private var contentEntity: UnifiedFeedsContentEntity? = null
    /**
     * Created only in createSnackBar. It must not be touched before startCountdown has run once,
     * which isVisible respects by checking for COUNT_TIME first.
     */
    private lateinit var nearSnackBar: COUISnackBar

    private fun isCountdownFinished(): Boolean = countdownState == CountdownState.COUNT_TIME_FINISH

    /**
     * Runs when the snackbar action is tapped. It shows a toast only when the view and its
     * resources are available, then writes the auto-play type for mAutoPlaykey and sets the
     * current player's repeat mode. Finally it calls isVisible, which ends the countdown so that
     * later progress events cannot show the guide again.
     */
    private fun onCancelAction(view: View?) {
        view?.resources?.getString(R.string.detail_auto_play_cancel_toast)?.let {
            ToastEx.makeText(ContextListenerHub.getInstance().getAppContext(), it, 0).show()
        }
        AutoPlaySetting.Companion.getInstance().onTypeChange(2, mAutoPlaykey)
        applyPlayerSetting()
        isVisible()
    }

    private fun trackEventByCode(pageId: String) {
        // Page ids other than the three listed record nothing, and the guide is still shown for
        // them.
        when (pageId) {
            "2001" -> AppSpStore.markImmersedAutoPlayNextGuide()
            "2004" -> AppSpStore.markSmallVideoDetailAutoPlayNextGuide()
            "2006" -> AppSpStore.markSmallVideoChannelAutoPlayNextGuide()
        }
    }

    private fun showGuide(content: UnifiedFeedsContentEntity, playerContainer: View) {
        contentEntity = content
        // The snackbar must exist before the action is attached, because setupSnackBarAction
        // dereferences the lateinit field.
        createSnackBar(playerContainer)
        setupSnackBarAction(playerContainer.context)
    }

    private fun setupSnackBarAction(context: Context) {
        nearSnackBar.setOnAction(context.resources.getString(R.string.detail_auto_play_cancel)) { view -> onCancelAction(view) }
    }

    private fun createSnackBar(playerContainer: View) {
        val offset = 0
        // The first text is formatted with DEFAULT_COUNT_TIME. updateCountdown overwrites it at
        // once with the real remaining seconds.
        nearSnackBar = COUISnackBar.make(
            playerContainer,
            playerContainer.resources.getString(R.string.detail_auto_play_next_waiting_snack, DEFAULT_COUNT_TIME),
            offset
        )
    }

    /**
     * Returns true only on the first call, which creates and shows the snackbar with
     * DEFAULT_COUNT_TIME. Later calls return false; the caller sets the text after every call.
     */
    private fun startCountdown(content: UnifiedFeedsContentEntity, pageId: String, playerContainer: View): Boolean {
        if (countdownState == CountdownState.IDLE) {
            countdownState = CountdownState.COUNT_TIME
            trackEventByCode(pageId)
            // showGuide has to come before show(), since it is what assigns nearSnackBar.
            showGuide(content, playerContainer)
            nearSnackBar.show()
            ShortDramaLogger.i(logTag, "nearSnackBar.show()")
            return true
        }
        return false
    }

    private fun updateCountdown(content: UnifiedFeedsContentEntity, pageId: String, playerContainer: View, time: Int) {
        // Once the countdown has finished or been cancelled, later ticks do nothing, so a
        // dismissed guide is never brought back.
        if (isCountdownFinished()) {
            return
        }
        ShortDramaLogger.i(logTag, "time$time")
        // If the first event lands in the 3-second window, the snackbar is created showing 5 and
        // then immediately set to 3.
        startCountdown(content, pageId, playerContainer)
        nearSnackBar.setContentText(nearSnackBar.resources.getString(R.string.detail_auto_play_next_waiting_snack, time))
    }

    override fun onItemEvent(
        info: UnifiedFeedsContentEntity,
        pageId: String,
        view: View,
        curPosition: Long,
        duration: Long
    ) {
        // Each branch tests the remaining time, duration minus curPosition, against a 1000 ms
        // window. For example, with duration 60000 and curPosition 55200, 4800 ms remain; that
        // lies between 4500 and 5500, so the shown value is 5.
        when {
            duration > 5000 && (curPosition + 5500) > duration && (curPosition + 4500) < duration -> {
                updateCountdown(info, pageId, view, 5)
            }
            duration > 5000 && (curPosition + 4500) > duration && (curPosition + 3500) < duration -> {
                updateCountdown(info, pageId, view, 4)
            }
            duration > 5000 && (curPosition + 3500) > duration && (curPosition + 2500) < duration -> {
                updateCountdown(info, pageId, view, 3)
            }
            duration > 5000 && (curPosition + 2500) > duration && (curPosition + 1500) < duration -> {
                updateCountdown(info, pageId, view, 2)
            }
            duration > 5000 && (curPosition + 1500) > duration && (curPosition + 500) < duration -> {
                updateCountdown(info, pageId, view, 1)
            }
            else -> isVisible()
        }
    }

    /**
     * This changes state as well as reporting it. It returns true only when it actually ends a
     * running countdown and dismisses the snackbar; in IDLE or FINISH it returns false and changes
     * nothing.
     */
    override fun isVisible(): Boolean {
        if (countdownState == CountdownState.COUNT_TIME) {
            countdownState = CountdownState.COUNT_TIME_FINISH
            nearSnackBar.dismiss()
            return true
        } else {
            return false
        }
    }

    private fun applyPlayerSetting() {
        PlayerStore.commonStrategy.getCurrentPlayer()?.setRepeatMode(
            mBusinessType,
            2,
        )
    }

    companion object {
        private const val DEFAULT_COUNT_TIME = 5
    }
}
