/*
 * Decides when the vertical slide-up guide and the next-watch follow reminder may appear during
 * playback, using two pausable countdowns and shared flags held in this singleton. The guide path
 * runs startDrawUpGuideTimer, whose countdown sets guideReady on finish and calls showGuide;
 * showGuide shows the dialog only if canShowGuide passes, then records the showing in AppSpStore
 * so it is not repeated. The follow path runs startFollowTipsTimer, whose listener marks
 * followTipsFinished and calls the caller's callback unless the select panel is showing or tips
 * are blocked. Callers keep scrolled and selectPanelShowing current through the setters and call
 * release when the page goes away.
 */
package com.heytap.yoli.shortDrama.utils

import android.app.Activity
import android.view.LayoutInflater
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.DetailFeedAdItem
import com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder.PausableCountDown
import com.heytap.yoli.shortDrama.widget.ShortDramaDetailViewHolder
import com.heytap.yoli.shortDrama.widget.ShortDramaFeedViewHolder
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.DramaExclusionChecker
import com.dalreren.perftest.GuideControlManager
import com.dalreren.perftest.ResourceHelper
import java.lang.ref.WeakReference

/**
 * 维护app流程化引导，如下次观看提醒，拉起上划引导等设计到弹框判断的
 */
object GuidanceHelper {
    const val TAG = "GuidanceHelper"
    private const val DRAW_UP_GUIDE_DELAY_MS: Long = 10_000 // 拉起上划引导时间10s
    private const val FOLLOW_TIPS_DELAY_MS: Long = 20_000 // 拉起【下次观看】提醒时间20s
    private const val THREE_DAYS_MS = 259_200_000 // 3天

    /**
     * Set only when the draw-up countdown finishes, and cleared on each restart and on release;
     * canShowGuide refuses while it is false.
     */
    private var guideReady = false
    var followTipsFinished = false // 【下次观看】提醒计时是否已结束
    private var scrolled = false // 是否滑动过
    /**
     * Held weakly so the singleton does not keep a holder alive; the timer reads it at finish
     * time, so it reflects the holder from the latest start call.
     */
    private var currentViewHolderRef: WeakReference<DetailFeedAdItem<out UnifiedFeedsContentEntity>?>? = null
    var followTipsBlocked = false // 【下次观看】提醒是否被阻断
    private var selectPanelShowing = false // 选集面板是否展示
    var guideSuppressed = false//是否压制

    /**
     * Created once and reused across starts; only release drops it, so the listener built on first
     * creation stays in place.
     */
    private var drawUpGuideTimer: PausableCountDown? = null
    private var followTipsTimer: PausableCountDown? = null
    private var inflaterRef: WeakReference<LayoutInflater>? = null
    private var slideGuideDialogManager = SlideGuideDialogManager()

    /**
     * 满足展示条件，展示下滑引导
     */
    fun showGuide(inflater: LayoutInflater, viewHolder: DetailFeedAdItem<out UnifiedFeedsContentEntity>? = null) {
        // 检查Activity是否已销毁
        val context = inflater.context
        // Only an Activity context can be checked for finishing or destroyed; any other context
        // goes straight to the condition check.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                ShortDramaLogger.logError(TAG, "Activity is destroyed, skip showing guide")
                return
            }
        }
        // Only feed and detail holders can pass this check. Detail holders get the text for the
        // case with no next episode, and feed holders get the plain short text.
        if (canShowGuide(viewHolder)) {
            slideGuideDialogManager.show(
                inflater, SlideGuideDialogManager.Orientation.VERTICAL,
                if (viewHolder is ShortDramaDetailViewHolder) {
                    // 无nextEpisode的顶部文案
                    ResourceHelper
                        .getString(R.string.short_drama_short_drama_feed_guide_no_epi_text_short)
                } else {
                    // 统一使用短文案
                    ResourceHelper
                        .getString(R.string.short_drama_short_drama_feed_guide_text_short)
                }
            )
            // Recorded after showing, so the isSlideGuideTipShownVertical check in canShowGuide
            // blocks every later attempt.
            AppSpStore.markSlideGuideTipShownVertical()
        }
    }

    /**
     * 检查引导是否可以展示，需同时满足以下所有条件：
     * - 视频未被滑动
     * - 已触发完成回调
     * - 未被阻断
     * - 未被抑制
     * - 引导未曾展示
     * - 信息流ViewHolder无自动播放提示
     * - 详情ViewHolder无选集面板，且当前短剧不在黑名单内
     * - 其他类型或空的ViewHolder不展示
     * @param viewHolder 详情内容 ViewHolder，可空
     * @return 是否满足展示条件
     */
    private fun canShowGuide(viewHolder: DetailFeedAdItem<out UnifiedFeedsContentEntity>? = null): Boolean {
        // The shared flags are tested first. If any of them fails, or the holder is neither a feed
        // type nor a detail type (including null), the method falls through to false.
        if (!scrolled &&
            guideReady &&
            !followTipsBlocked &&
            !guideSuppressed &&
            !AppSpStore.isSlideGuideTipShownVertical()
        ) {
            // On feed items the guide gives way to a visible auto-play-next panel.
            if (viewHolder is ShortDramaFeedViewHolder) {
                val isAutoPlayNextTipsShowing = viewHolder.controllerView.isPanelVisible()
                ShortDramaLogger.logDebug(TAG) { "isAutoPlayNextTipsShowing $isAutoPlayNextTipsShowing" }
                return !isAutoPlayNextTipsShowing
            }
            if (viewHolder is ShortDramaDetailViewHolder) {
                val shortDramaInfo = viewHolder.getCurrentEntity()?.shortDramaInfo
                // Excluded dramas never show the guide; when the drama info is null this check is
                // skipped and only the select panel decides.
                if (shortDramaInfo != null && DramaExclusionChecker.isExcluded(shortDramaInfo)) {
                    return false
                }
                ShortDramaLogger.logDebug(TAG) { "isSelectPanelShow $selectPanelShowing" }
                return !selectPanelShowing
            }
        }
        return false
    }

    /**
     * 观看10s后拉起上划引导
     */
    fun startDrawUpGuideTimer(
        viewHolder: DetailFeedAdItem<out UnifiedFeedsContentEntity>? = null,
        inflater: LayoutInflater
    ) {
        // Active users and sessions that have already scrolled never start the countdown.
        if (GuideControlManager.isActiveUser() || scrolled) {
            ShortDramaLogger.logDebug(TAG) { "活跃用户或者已经滑动过不展示上划引导 isScrolled $scrolled" }
            return
        }
        // Reset before restarting so readiness left from an earlier countdown cannot let a guide
        // show while the new one runs.
        guideReady = false
        // Stops any countdown in progress before start is called again below.
        cancelDrawUpGuideTimer()
        // Both refs are replaced on every call, so the reused timer's listener shows the guide
        // with the latest inflater and holder.
        inflaterRef = WeakReference(inflater)
        currentViewHolderRef = WeakReference(viewHolder)
        if (drawUpGuideTimer == null) {
            drawUpGuideTimer =
                PausableCountDown(DRAW_UP_GUIDE_DELAY_MS, listener = object : PausableCountDown.Listener {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        ShortDramaLogger.logDebug(TAG) { "GuideTimer onFinish currentViewHolder: $currentViewHolderRef" }
                        guideReady = true
                        // If the inflater has been collected, nothing shows even though guideReady
                        // is now true.
                        inflaterRef?.get()?.let {
                            showGuide(it, currentViewHolderRef?.get())
                        }
                    }
                })
        }

        ShortDramaLogger.logDebug(TAG) { "startDrawUpGuideTimer viewHolder: $viewHolder" }
        drawUpGuideTimer?.start()
    }

    /**
     * 停止观看10s后拉起上划引导计时器
     */
    fun cancelDrawUpGuideTimer() {
        drawUpGuideTimer?.cancel()
    }

    /**
     * 暂停观看10s后拉起上划引导计时器
     */
    fun pauseDrawUpGuideTimer() {
        drawUpGuideTimer?.pause()
    }

    /**
     * 恢复观看10s后拉起上划引导计时器
     */
    fun resumeDrawUpGuideTimer() {
        drawUpGuideTimer?.resume()
    }

    /**
     * 检查距离上次提醒是否超过3天
     * @param currentTime 当前时间戳(ms)
     * @return 是否可以显示下次观看提醒
     */
    fun isGuideCooldownOver(
        currentTime: Long
    ): Boolean {
        // A stored 0 is treated as never shown.
        val lastTime = AppSpStore.getFollowNextWatchGuideShown()
        // 首次展示
        if (lastTime == 0L) return true
        // The comparison is strictly greater. For example, a last time of 1,000 and a current time
        // of 259,201,000 differ by exactly 259,200,000 ms (three days), so this returns false.
        return (currentTime - lastTime) > THREE_DAYS_MS
    }

    /**
     * 开始播放拉起下次观看选集提醒的计时器
     */
    fun startFollowTipsTimer(timerFinishCallback: () -> Unit) {
        if (followTipsTimer != null) {
            ShortDramaLogger.logInfoMsg(TAG, "startFollowTipsTimer start cancel")
            cancelFollowTipsTimer()
        }
        // A timer is built only when none exists, so the callback passed here is stored only on
        // first creation or after release.
        if (followTipsTimer == null) {
            val listener = FollowTipsTimerListener(timerFinishCallback)
            followTipsTimer = PausableCountDown(FOLLOW_TIPS_DELAY_MS, listener = listener)
        }
        // Cleared so callers see the reminder as pending until the new countdown finishes.
        followTipsFinished = false
        followTipsTimer?.start()
    }

    /**
     * 取消播放拉起下次观看选集提醒的计时器
     */
    fun cancelFollowTipsTimer() {
        followTipsTimer?.cancel()
    }

    /**
     * 暂停播放拉起下次观看选集提醒的计时器
     */
    fun pauseFollowTipsTimer() {
        ShortDramaLogger.logDebug(TAG) { "pauseFollowTipsTimer:$followTipsTimer" }
        followTipsTimer?.pause()
    }

    /**
     * 恢复播放拉起下次观看选集提醒的计时器
     */
    fun resumeFollowTipsTimer() {
        ShortDramaLogger.logDebug(TAG) { "resumeFollowTipsTimer:$followTipsTimer" }
        followTipsTimer?.resume()
    }


    /**
     * Reads and writes the singleton's fields directly, since GuidanceHelper is an object.
     */
    private class FollowTipsTimerListener(private val timerFinishCallback: () -> Unit) :
        PausableCountDown.Listener {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // Set even when the callback is withheld, so callers can tell the time elapsed while
            // the panel or a block held the reminder back.
            followTipsFinished = true
            if (!selectPanelShowing && !followTipsBlocked) {
                ShortDramaLogger.logInfoMsg(
                    TAG,
                    "followTipsTimer onFinish and can try show follow ani"
                )
                timerFinishCallback.invoke()
            }
        }
    }

    /**
     * 关闭所有引导
     */
    fun dismissSlideGuideDialog() {
        slideGuideDialogManager.hide()
    }

    /**
     * The main page is gone: both countdowns stop and are dropped (with the callbacks they hold),
     * the guide dialog closes and the held holder and inflater are let go.
     */
    fun release() {
        cancelDrawUpGuideTimer()
        cancelFollowTipsTimer()
        drawUpGuideTimer = null
        followTipsTimer = null
        dismissSlideGuideDialog()
        currentViewHolderRef = null
        inflaterRef = null
        // Cleared so showGuide cannot pass canShowGuide until a new countdown finishes.
        guideReady = false
    }

    /**
     * Once true, startDrawUpGuideTimer returns early and canShowGuide refuses.
     */
    fun setScrolled(scrolled: Boolean) {
        this.scrolled = scrolled
    }

    /**
     * Read by canShowGuide for detail holders and by the follow timer listener when it finishes.
     */
    fun setSelectPanelShowing(selectPanelShowing: Boolean) {
        this.selectPanelShowing = selectPanelShowing
    }
}
