/*
 * Base view for the controls over a short-drama feed card: it holds the bound entity, its position
 * and page context, and turns playback progress into toasts, tips and next-episode flags. bindData
 * must run first, because it stores the position, item context and entity, creates the page
 * reporter, and then calls the subclass hooks that draw the drama info and state. Later drama-info
 * and like updates change the stored entity in place, report it again and redraw through the same
 * hooks. Progress and completion callbacks use isLastEpisode and the auto-jump config to set the
 * fragment's ignorePlayNext flag and show tips, while subclasses do all the view work.
 */
package com.heytap.yoli.shortDrama.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.CommonConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.fragment.ShortDramaFeedFragment
import com.dalreren.perftest.AutoPlayNextTipsListener
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.applyDramaEntity
import com.dalreren.perftest.applyOptionalShortDrama
import com.melvalor.drama.widget.TipsManager

abstract class AbsShortDramaFeedControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    companion object {
        const val TAG = "AbsShortDramaFeedControllerView"        // tag
        const val AUTO_CLEAN_SCREEN_DURATION = 5000              //自动清屏时长
        const val ANGLE_90 = 90f
        const val DIMENSION_23 = 23f
        /**
         * Used as the starting value of currentPosition, so -1 means bindData has not yet given
         * this view a position.
         */
        const val NO_POSITION = -1                               //默认页面序号
        const val SWITCH_DURATION: Long = 500
        const val FADE_DURATION: Long = 500
        const val AUTO_PLAY_NEXT_DELAY: Long = 10 * 1000L
        const val MAX_WAIT_MS = 10 * 1000 * 1000L
    }

    var itemContext: ItemContext? = null
    var currentEntity: UnifiedShortDramaFeedEntity? = null
    /**
     * Created on the first bindData only and then kept, so a rebind with a different item context
     * still reports through the first PageContext.
     */
    var reporter: PageContext? = null
    // 用于延迟任务的runnable
    var countdown: ShortDramaControllerViewUtil.FadeOutRunnable? = null

    /**
     * Cleared to null after cancel or finish, so a non-null value means a countdown is still
     * pending.
     */
    var autoCleanScreenCountDownTimer: CountDownTimer? = null
    var isCleanScreenStatus: Boolean = false //是否有清屏的状态

    /**
     * Set when the last-episode toast has been shown and cleared on every bindData, so the toast
     * appears at most once per binding.
     */
    private var toastShown: Boolean = false
    /**
     * Consumed by the timer's first finish: it triggers one refresh of the page's refreshable, and
     * later finishes skip that refresh.
     */
    var shouldInvokeClearScreenCallback = true
    var onAutoPlayNextTipsListener: AutoPlayNextTipsListener? = null

    var currentPosition: Int = NO_POSITION //当前 position

    /**
     * Null when there is no item context yet or when the item context's fragment is not a
     * ShortDramaFeedFragment.
     */
    val fragment: ShortDramaFeedFragment?
        get() = itemContext?.fragment as? ShortDramaFeedFragment

    private fun startAutoCleanScreenCountDown() {
        if (CommonConfigManager.isClearScreenEnabled()) return
        autoCleanScreenCountDownTimer = object : CountDownTimer(AUTO_CLEAN_SCREEN_DURATION.toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    //NOP
                }

                override fun onFinish() {
                    setScreenCleaned(true)
                    autoCleanScreenCountDownTimer = null
                    if (shouldInvokeClearScreenCallback) {
                        // reset shouldInvokeClearScreenCallback
                        shouldInvokeClearScreenCallback = false
                        itemContext?.let {
                            PageSourceReporter.getRefreshable(it)?.refresh()
                        }
                    }
                }
            }.apply {
                start()
            }
    }

    /**
     * 倒计时结束的处理逻辑
     */
    private fun onCountDownFinished() {
        ShortDramaLogger.i(TAG, "countDown finished")
        // Does nothing when no entity is bound, but resetViews below still runs.
        currentEntity?.run {
            if (shortDramaInfo.isMaterialType()) {
                showMaterialView()
            } else {
                // The episode tips always get hasNext = true and the card position as text, so
                // position 3 is passed as "3".
                showEpisodeTips(this, true, currentPosition.toString())
            }
        }
        resetViews()
    }


    /**
     * 停止播放的逻辑
     */
    fun stopPlay() {
        if (DebugConfig.DEBUG) ShortDramaLogger.i(TAG, "stopPlay")
        resetViews()
    }

    /**
     * update short drama info
     * @param shortDramaInfo ShortDramaInfo
     */
    fun updateShortDramaInfo(shortDramaInfo: ShortDramaInfo) {
        // Runs only when both id and source match the bound drama, so updates for a different
        // drama are ignored.
        if (currentEntity?.shortDramaInfo?.id == shortDramaInfo.id &&
            currentEntity?.shortDramaInfo?.source == shortDramaInfo.source) {
            val feedEntity = currentEntity
            val newShortDramaInfo = feedEntity?.shortDramaInfo
            // Copies only binge status, reward types and watch count into the bound entity's own
            // info object, then reports and redraws that object rather than the passed-in one.
            newShortDramaInfo?.let {
                newShortDramaInfo.bingeWatchStatus = shortDramaInfo.bingeWatchStatus
                newShortDramaInfo.rewardedTypeList = shortDramaInfo.rewardedTypeList
                newShortDramaInfo.watchCount = shortDramaInfo.watchCount
                reporter?.let { pc -> pc.applyOptionalShortDrama(currentPosition, newShortDramaInfo) }
                bindShortDramaInfo(newShortDramaInfo)
            }
        }
    }

    /**
     * 更新本地Episode状态
     */
    fun updateEpisodeLike(episode: ShortDramaEpisode) {
        // Changes the bound drama's current episode with no check that the passed episode is that
        // same episode.
        currentEntity?.shortDramaInfo?.let { data ->
            data.currentEpisode.isLike = episode.isLike
            data.currentEpisode.likeCnt = episode.likeCnt
            reporter?.let { pc -> pc.applyOptionalShortDrama(currentPosition, data) }
            refreshDramaState(data)
        }
    }


    /**
     * 初始绑定数据的方法
     */
    @SuppressLint("SetTextI18n")
    fun bindData(entity: UnifiedShortDramaFeedEntity, position: Int, itemContext: ItemContext) {
        currentPosition = position
        this.itemContext = itemContext
        if (reporter == null) {
            reporter = PageContext.from(itemContext)
        }
        // Reports the new entity before currentEntity is replaced, so the reporter sees the new
        // entity at the new position.
        reporter?.let { pc -> pc.applyDramaEntity(position, entity) }
        currentEntity = entity
        toastShown = false
        ShortDramaLogger.e(TAG) { "currentEntity:${entity.shortDramaInfo.videoMaterialType},${entity.shortDramaInfo.currentMaterial.likeCnt},${entity.shortDramaInfo.currentEpisode.likeCnt}" }
        // Info is drawn before state, and both run before bindFeedEntity, so the subclass can rely
        // on that order.
        bindShortDramaInfo(entity.shortDramaInfo)
        refreshDramaState(entity.shortDramaInfo)
        bindFeedEntity(entity, position, itemContext)
    }

    open fun removeCountdownCallbacks() {
        // Drops a pending runnable from this view's message queue. When countdown is null, nothing
        // happens.
        countdown?.let { removeCallbacks(it) }
    }

    fun cancelAutoCleanScreenCountDownTimer() {
        autoCleanScreenCountDownTimer?.cancel()
        autoCleanScreenCountDownTimer = null
    }

    fun isLastEpisode(): Boolean {
        // With no bound entity the result is false. With an empty episode list, the current index
        // is compared to the total: index 20 with total 20 gives true.
        currentEntity?.shortDramaInfo?.let {
            if(it.episodeList.isEmpty()){
                return it.currentEpisode.index >= it.total
            }
            // A list of exactly one episode never counts as the last episode.
            if(it.episodeList.size <= 1){
                return  false
            }
            val lastEfficientEpisode = it.findLastEfficientEpisode()
            // Otherwise the card is on its last episode when the last efficient episode's index
            // equals playIndex, and false when no such episode exists.
            return (lastEfficientEpisode != null && lastEfficientEpisode.index == it.playIndex)
        }
        return false
    }

    /**
     * 点赞选集
     * @param drama ShortDramaInfo
     * @param episode ShortDramaEpisode
     */
    fun onLikeEpisode(drama: ShortDramaInfo, episode: ShortDramaEpisode) {
        // The "like" event is reported before the fragment handles the like, and it is reported
        // even when the fragment cast fails.
        reporter?.reportEvent("like")
        val fragment = itemContext?.fragment as? ShortDramaFeedFragment
        fragment?.likeEpisode(drama, episode)
    }

    /**
     * Called when the video has completed playing.
     */
    fun onVideoCompleted() {
        // Shows the next-step view only when auto-jump is enabled and this is not the last
        // episode.
        val lastEpisode = isLastEpisode()
        if (ShortDramaConfigManager.isAutoJumpToDetailPlayEnabled()) {
            if (!lastEpisode) {
                onCountDownFinished()
            }
        }
    }

    fun onProgressUpdate(position: Long, duration: Long) {
        val lastEpisode = isLastEpisode()
        // Shows the last-episode toast once per bind, within the final 3000 ms. toastShown is
        // never reset here.
        if (lastEpisode && duration - position < 3000L && !toastShown) {
            toastShown = true
            ToastEx.makeText(ConfigProvider.getInstance().getContext(), R.string.shortDrama_last_episode_tip,
                Toast.LENGTH_SHORT
            ).show()
        }
        // On the last episode, ignorePlayNext is cleared on every progress tick.
        if (lastEpisode) {
            val fragment = itemContext?.fragment as? ShortDramaFeedFragment
            fragment?.ignorePlayNext = false
        }
        if (ShortDramaConfigManager.isAutoJumpToDetailPlayEnabled()) {
            if (!lastEpisode) {
                // With duration 60000 and position 56000, the remaining time is 4000, which is at
                // most 5000. Playing next is then suppressed and the tips are shown again on each
                // tick. Earlier ticks clear the flag and reset the views.
                if (duration - position <= 5000L) {
                    val fragment = itemContext?.fragment as? ShortDramaFeedFragment
                    fragment?.ignorePlayNext = true
                    onAutoPlayNextTipsListener?.onTipsShow()
                    showAutoPlayNextTips()
                } else {
                    val fragment = itemContext?.fragment as? ShortDramaFeedFragment
                    fragment?.ignorePlayNext = false
                    resetViews()
                }
                // Once 30 s have played, the follow-guide tip is requested on every further tick,
                // whatever time remains.
                if (position >= 30_000L) {
                    showTips(TipsManager.TipType.FOLLOW_GUIDE_FEED)
                }
            }
        }
    }

    /**
     * Reads the clean-screen state and then restores the screen: it cancels any pending timer and
     * calls setScreenCleaned(false), so a second call returns the state that call set.
     */
    fun takeCleanScreenStatus(): Boolean {
        val ret = isCleanScreenStatus
        cancelAutoCleanScreenCountDownTimer()
        setScreenCleaned(false)
        return ret
    }

    /**
     * Has the same effect as stopPlay; only the debug log text differs.
     */
    fun resetData() {
        if (DebugConfig.DEBUG) ShortDramaLogger.i(TAG, "resetData")
        resetViews()
    }

    open fun onInflated() {}
    abstract fun showAutoPlayNextTips()
    abstract fun onDetachView()
    abstract fun resetPlayer()
    abstract fun pausePlayer()
    /**
     * Called by stopPlay, resetData, onCountDownFinished and by onProgressUpdate while more than
     * 5000 ms remain.
     */
    abstract fun resetViews()
    abstract fun hideControls()
    abstract fun showControls()

    // 以下是抽象方法，由继承类实现
    abstract fun bindShortDramaInfo(shortDramaInfo: ShortDramaInfo)
    abstract fun updateVoiceStatus(itemContext: ItemContext, voice: Boolean = false)
    /**
     * Called with false by takeCleanScreenStatus and with true when the auto-clean timer finishes.
     */
    abstract fun setScreenCleaned(cleaned: Boolean)
    abstract fun refreshPanel()
    abstract fun dismissPanel()
    abstract fun dismissDialogs()
    abstract fun isPanelVisible(): Boolean
    abstract fun showMaterialView()
    abstract fun showEpisodeTips(
        feedEntity: UnifiedShortDramaFeedEntity,
        hasNext: Boolean,
        from: String
    )

    /**
     * Called after bindShortDramaInfo in bindData and after each episode-like update.
     */
    abstract fun refreshDramaState(shortDramaInfo: ShortDramaInfo)
    abstract fun bindFeedEntity(
        feedEntity: UnifiedShortDramaFeedEntity,
        position: Int,
        itemContext: ItemContext
    )

    abstract fun setAutoGoNextTextViewMargin( autoPlayFlag: Boolean)
    abstract fun setAllEpisodeViewShowCountDown(isShowCountDownView: Int? = null)
    abstract fun onDramaUpdated(shortDramaInfo: ShortDramaInfo)
    /**
     * Receives FOLLOW_GUIDE_FEED from onProgressUpdate once playback passes 30000 ms.
     */
    abstract fun showTips(followGuideFeed: TipsManager.TipType)
}
