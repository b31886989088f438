/*
 * Drives the bottom progress bar of a short drama feed item from a player session, and turns the
 * user's drags on that bar into seeks. setSession attaches a SessionHook's PlayerController2,
 * registers this object as its listener and observes the "event_start_loading" bus. Player
 * callbacks then flow through onPositionChanged and onPlaybackStateChanged into updatePosition,
 * which writes to the TimeSeekBar only while the session's playable id equals currentPlayerId. The
 * inner scrub listener shares its scrubbing flag with the outer class, so position ticks are
 * ignored while the user drags. It also switches the bar to the taller style, fades a time tip in
 * and out, forwards each callback to registered listeners and reports the drag range. The loading
 * animation and the bottom container are kept exclusive: showing either one hides the other.
 */
package com.heytap.yoli.shortDrama.detailfeed.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.heytap.browser.player.ui.widget.TimeSeekBar
import com.heytap.browser.player.ui.widget.TimeSeekBar.Listener
import com.heytap.common.ad.utils.isPlaying
import com.heytap.common.ad.utils.isStateReady
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.dp
import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.PlayReporter
import com.dalreren.perftest.PlayerStateUtils
import com.dalreren.perftest.PlayerController2
import com.dalreren.perftest.PlayerListener2
import com.dalreren.perftest.PlayerEvents.StartLoading
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.SessionHook
import com.dalreren.perftest.StateListener2
import com.dalreren.perftest.TextColorUtils
import com.dalreren.perftest.TimeFormatUtils

/**
 * 进度条进度设置
 */
class TimeBarController(
    private val lifecycleOwner: LifecycleOwner,
    private val parent: View
) : PlayerListener2,
    StateListener2 {

    companion object {
        private const val TAG = "TimeBarController"

        /** 格式化拖动提示文本，形如 "当前位置 / 总时长" */
        private fun formatProgress(position: Long, duration: Long): String {
            return "%s / %s".format(TimeFormatUtils.formatTime(position), TimeFormatUtils.formatTime(duration))
        }

        /** 延迟2s，自动恢复默认样式 */
        private const val AUTO_HIDE_DELAY_MS = 2000L

        /**
         * Mode values are only compared inside applyBarMode; any other value reaches the else
         * branch and leaves the style unchanged.
         */
        private const val MODE_COMPACT = 0x10
        private const val MODE_FULL = 0x20
    }

    /** 底部容器LinearLayout */
    private val bottomBarContainer: LinearLayout = parent.findViewById(R.id.short_drama_detail_feed_bottom_bar_container)

    /** 进度条与动画的容器 */
    private val seekAndAnimContainer: ViewGroup = parent.findViewById(R.id.container_seek_and_anim)

    /** 进度条 */
    private val seekBar: TimeSeekBar = parent.findViewById(R.id.player_ui_progress)

    /** 进度条监听器 */
    private val scrubListeners = mutableListOf<Listener>()

    /** 加载指示视图 */
    private val loadingView: LottieAnimationView =
        parent.findViewById(R.id.short_drama_detail_feed_bottom_loading)

    /**
     * 底部loading状态变化观察者，
     * 用于给BottomBar设置Loading状态
     */
    private val loadingObserver = Observer<StartLoading> {
        // A single observer instance is kept so that detachPlayer removes exactly the one that
        // attachPlayer added.
        onBottomLoadingEvent(it)
    }

    /** 拖动监听 */
    private val scrubListener = TimeBarScrubListener()

    /** 当前播放器 ID */
    private var currentPlayerId: String? = null

    /**
     * getPlayer reads playerController from this, so every player lookup in the class yields null
     * while no session is attached.
     */
    private var session: SessionHook? = null
    /**
     * Holds the last visibility passed with save = true; setBottomBarVisible shows the container
     * only when this flag and the current request are both true.
     */
    private var barEnabled = false

    /**
     * With no session, currentPlayerId and the playable id are both null, so the id check passes
     * and the bar is set to 0. The bar stays disabled until refreshPlaybackState finds the player
     * ready or playing.
     */
    init {
        applyBarMode(MODE_COMPACT)
        updatePosition(0L, force = true)
        seekBar.addListener(scrubListener)
        seekBar.isEnabled = false
    }

    /**
     * 处理底部区域加载事件。
     *
     * 当接收到 [StartLoading] 且其 `playerId` 与当前播放器一致时，更新 loading 与底部控制条可见性。
     *
     * @param event 包含 playerId、showLoading、showBottomBar 的加载事件对象
     */
    private fun onBottomLoadingEvent(event: StartLoading) {
        ShortDramaLogger.e(TAG) {
            "mBottomLoadingObserver: currentPlayerId=$currentPlayerId"
        }
        // currentPlayerId is set only by setSession and handlePlaybackState, so an event that
        // arrives before either is compared against null.
        if (event.playerId != currentPlayerId) return
        // showBottomBar goes into the first parameter, bottomBarEnable, and showLoading into the
        // second.
        applyLoadingState(event.showBottomBar, event.showLoading)
    }

    /**
     * 绑定播放器，注册播放器事件监听与底部加载监听，并刷新播放状态。
     * @param player 要绑定的播放器实例，为 null 时只跳过播放器事件监听的注册
     */
    private fun attachPlayer(player: PlayerController2?) {
        // A null controller skips only listener registration; the bus observer is still added,
        // bound to lifecycleOwner.
        player?.addPlayerListener(this)
        LiveDataBus.get()
            .with("event_start_loading", StartLoading::class.java)
            .observe(lifecycleOwner, loadingObserver)
        // A non-forced refresh only sets the enabled state and leaves the position alone.
        refreshPlaybackState(force = false)
    }

    /**
     * 根据加载状态更新界面显示。
     * @param bottomBarEnable 为 true 时不显示底部控制条
     * @param showLoading 是否显示加载动画，true 表示显示，false 表示隐藏加载动画
     */
    private fun applyLoadingState(bottomBarEnable: Boolean, showLoading: Boolean) {
        setLoadingVisible(showLoading)
        // Example: showLoading false with showBottomBar false requests the bar, which appears only
        // if barEnabled was saved true; showBottomBar true or showLoading true hides it.
        setBottomBarVisible(!showLoading && !bottomBarEnable, save = false)
    }

    /**
     * 解绑播放器，移除播放器事件监听和底部加载监听
     * @param player 要解绑的播放器实例，为 null 时只跳过播放器事件监听的移除
     */
    private fun detachPlayer(player: PlayerController2?) {
        player?.removePlayerListener(this)
        LiveDataBus.get()
            .with("event_start_loading", StartLoading::class.java)
            .removeObserver(loadingObserver)
    }

    /**
     * 当且仅当状态为 3 时记录当前播放器ID并刷新播放状态
     * @param state 播放状态常量
     */
    private fun handlePlaybackState(state: Int) {
        // The forced refresh reaches a non-forced updatePosition, so the position only changes
        // once a positive duration is known and no drag is active.
        if (state == 3) {
            currentPlayerId = getPlayer()?.getPlayable()?.id
            refreshPlaybackState(force = true)
        }
    }

    /**
     * 应用进度条显示模式
     *
     * @param mode 进度条模式，MODE_FULL 进度条高度为 4dp；MODE_COMPACT 进度条高度为 2dp
     */

    private fun applyBarMode(mode: Int) {
        // A pending restore-to-compact is cancelled first, so a drag that starts within 2 s of the
        // previous release keeps the full style.
        seekBar.removeCallbacks(restoreCompactRunnable)
        // The two modes differ only in bar heights (4dp against 2dp) and the last two numbers (4f,
        // 2f against 2f, 1f); both pass the same three colour resources.
        when (mode) {
            MODE_FULL -> {
                seekBar.setPlayerControllerBarDefaultHeight(4.dp)
                seekBar.setPlayerControllerBarProgressHeight(4.dp)
                val res = ResourceResolver.instance
                seekBar.setPlayerControllerBarStyle(
                    res.getColor(2131102320),
                    res.getColor(2131102578),
                    res.getColor(2131102578),
                    4f,
                    2f,
                )
            }

            MODE_COMPACT -> {
                seekBar.setPlayerControllerBarDefaultHeight(2.dp)
                seekBar.setPlayerControllerBarProgressHeight(2.dp)
                val res = ResourceResolver.instance
                seekBar.setPlayerControllerBarStyle(
                    res.getColor(2131102320),
                    res.getColor(2131102578),
                    res.getColor(2131102578),
                    2f,
                    1f,
                )
            }

            else -> Unit
        }
    }

    fun setSession(engine: SessionHook?) {
        // Passing the current session again does nothing, so listeners are never registered twice
        // for it.
        if (session == engine) {
            return
        }
        // A new non-null session is attached after detaching the previous one, and
        // currentPlayerId is read after attachPlayer.
        if (engine != null) {
            session?.let { detachPlayer(it.playerController) }
            session = engine
            attachPlayer(engine.playerController)
            // attachPlayer has already run its non-forced refresh before this id is recorded; the
            // id affects only later position checks.
            currentPlayerId = getPlayer()?.getPlayable()?.id
            return
        }

        // Passing null detaches and clears the old session, but currentPlayerId keeps its previous
        // value.
        session?.let {
            detachPlayer(it.playerController)
            session = null
        }
    }

    /**
     * The forced update skips duration sync, so the bar goes to 0 even with an unknown duration,
     * but only when the playable still matches.
     */
    fun resetProgress() {
        applyBarMode(MODE_COMPACT)
        updatePosition(0, force = true)
    }

    /**
     * 更新进度条的当前位置并可选强制应用时长。
     *
     * 若 `force` 为 false 且无法同步时长（例如正在用户拖动），方法直接返回不作处理。
     * 若当前播放器不是绑定到时间条的播放器，则不作处理；
     * 播放状态为 6 时将时间条位置设置为播放器时长，否则将位置设置为给定的 `position`。
     *
     * @param position 要设置的播放位置，单位为毫秒。
     * @param force 是否跳过时长同步逻辑；为 false 时在不能同步时长时不会更新。
     */
    fun updatePosition(position: Long, force: Boolean) {
        // Non-forced updates need a drag-free state and a positive duration, which syncDuration
        // writes into the bar first; this stops ticks from moving the thumb under the finger.
        if (!force && !syncDuration()) return
        if (!isCurrentPlayable()) return
        // In play state 6 the bar is pinned to the player's duration rather than the given
        // position. The position is used only if the second player lookup returns null.
        if (getPlayer()?.getPlayState() == 6) {
            seekBar.setPosition(getPlayer()?.getDuration() ?: position)
        } else {
            seekBar.setPosition(position)
        }
    }

    /**
     * 根据播放器状态同步当前可用时长到进度条。 当当前正处于拖动状态时不进行修改。 当当前可获取到的时长大于0时，在时长变化时更新 `seekBar` 的时长。
     *
     * @return `true` 表示已确认获取到有效时长（大于 0），`false` 表示拖动中或时长尚不可用。
     */
    private fun syncDuration(): Boolean {
        if (isScrubbing()) return false
        val duration = currentDuration()
        if (duration <= 0L) return false
        // Duration is written only when it differs, so repeated ticks with the same duration leave
        // the bar untouched.
        if (seekBar.duration != duration) {
            seekBar.duration = duration
        }
        return true
    }

    /**
     * 启用或禁用进度条并刷新位置。
     *
     * @param enable 如为 true 则启用进度条；如为 false 则禁用进度条。
     * @param visible 作为 force 参数传给 [updatePosition]。
     */
    private fun refreshSeekState(enable: Boolean, visible: Boolean = true) {
        setSeekBarEnabled(enable)
        updatePosition(getPlayer()?.getCurrentPosition() ?: 0L, visible)
    }

    private fun refreshPlaybackState(force: Boolean) {
        // Either of the two extension checks being true is enough to enable the bar.
        val ready = getPlayer().isStateReady() || getPlayer().isPlaying()
        if (force) {
            // This passes force false to updatePosition through refreshSeekState's visible
            // parameter.
            refreshSeekState(enable = ready, visible = false)
        } else {
            setSeekBarEnabled(ready)
        }
    }

    /**
     * 设置底部加载动画视图的可见性，显示时隐藏底部容器。
     */
    fun setLoadingVisible(visible: Boolean) {
        loadingView.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding the animation does not bring the container back; that needs a separate
        // setBottomBarVisible call.
        if (visible) {
            bottomBarContainer.visibility = View.GONE
        }
    }

    /** 设置进度条与动画容器的可见性 */
    fun setSeekAndAnimContainerVisible(visible: Boolean) {
        seekAndAnimContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBottomBarVisible(
        visible: Boolean,
        save: Boolean = true
    ) {
        // With save true the request also becomes barEnabled. Example: after a saved false call, a
        // later unsaved true call gives actuallyShow false, and the bar stays hidden.
        if (save) {
            barEnabled = visible
        }
        val actuallyShow = visible && barEnabled
        bottomBarContainer.visibility = if (actuallyShow) View.VISIBLE else View.GONE
        // Showing the container hides the loading animation, the reverse of what setLoadingVisible
        // does.
        if (actuallyShow) {
            loadingView.visibility = View.GONE
        }
    }

    fun isBottomBarVisible(): Boolean {
        // INVISIBLE counts as not visible here, the same as GONE.
        return bottomBarContainer.visibility == View.VISIBLE
    }

    /**
     * The flag can stay true for up to 1000 ms after a release that seeks.
     */
    fun isScrubbing(): Boolean = scrubListener.scrubbing

    /**
     * 当播放器状态就绪或播放中时更新播放进度到最新位置。
     *
     * @param position 播放器的当前位置，单位为毫秒。
     */
    override fun onPositionChanged(position: Long) {
        // Ticks are ignored with no session; otherwise they take the non-forced path, so ticks
        // during a drag or before the duration is known are dropped.
        val engine = session ?: return
        if (engine.isStateReady() || engine.isPlayingOrReady()) {
            updatePosition(position, force = false)
        }
    }

    override fun onStateChanged(visible: Boolean) {
        // androidx isVisible maps false to GONE, so the hidden bar takes no layout space.
        seekBar.isVisible = visible
    }

    override fun onPlaybackStateChanged(state: Int) {
        handlePlaybackState(state)
    }

    /** 注册进度条监听器，重复注册不会产生影响。 */
    fun registerScrubListener(listener: Listener?) {
        listener ?: return
        // A listener already in the list is not added again, so each one gets every forwarded drag
        // callback once.
        if (!scrubListeners.contains(listener)) {
            scrubListeners.add(listener)
        }
    }

    /**
     * 从内部的进度条监听器集合中移除指定的监听者（若存在）。
     *
     * @param listener 要移除的进度条监听者；若为 null 则不进行任何操作。
     */
    fun unregisterScrubListener(listener: Listener?) {
        listener ?: return
        scrubListeners.remove(listener)
    }

    /**
     * 计算当前配置的播放时长（毫秒）。
     *
     * @return 当前播放器返回的时长（毫秒）：当播放器实例存在且返回的 duration 大于 0 时返回该值，否则返回 0。
     */
    private fun currentDuration(): Long {
        val engine = getPlayer()
        // Example: a duration of 0 or -1, or no player, gives 0, which syncDuration and
        // showSeekTip treat as unknown.
        return engine?.getDuration()?.takeIf { it > 0L } ?: 0L
    }

    /**
     * 设置进度条的可用状态。
     * @param enabled true 启用进度条；false 禁用进度条。
     */
    private fun setSeekBarEnabled(enabled: Boolean) {
        seekBar.isEnabled = enabled
    }

    /**
     * 获取当前使用的 PlayerController2 实例。
     *
     * @return 当前的 PlayerController2 实例，如果没有则为null
     */
    private fun getPlayer(): PlayerController2? {
        return session?.playerController
    }

    /**
     * The same instance is posted on seekBar in onTrackingStopped and removed in applyBarMode, so
     * a new drag can cancel the restore.
     */
    private val restoreCompactRunnable = Runnable { restoreCompactMode() }

    private fun restoreCompactMode() {
        applyBarMode(MODE_COMPACT)
    }

    private fun isCurrentPlayable(): Boolean {
        // When both sides are null, for example with no session and no recorded id, this returns
        // true.
        return currentPlayerId == getPlayer()?.getPlayable()?.id
    }

    private inner class TimeBarScrubListener : Listener {
        /**
         * Read by the outer class through isScrubbing. It is set by user position changes and
         * tracking start. It is cleared on a snap-back release, on any release for a non-matching
         * playable, or 1000 ms after a seeking release.
         */
        var scrubbing = false
        /**
         * The tip and mask are cached because a ViewStub can be inflated only once.
         */
        private var seekTipView: TextView? = null
        private var progressMaskView: View? = null
        /**
         * A running animator blocks a repeat of the same fade; its listener sets the reference
         * back to null on end or cancel.
         */
        private var fadeInAnimator: ValueAnimator? = null
        private var fadeOutAnimator: ValueAnimator? = null

        /**
         * 注册生命周期观察者
         */
        init {
            // The observer stays registered on lifecycleOwner for as long as that lifecycle keeps
            // it.
            lifecycleOwner.lifecycle.addObserver(ScrubLifecycleObserver())
        }

        /** 按需 inflate 拖动提示区域的 ViewStub 并返回对应的 View。 */
        private fun inflateSeekTip(): TextView {
            val stub = parent.findViewById<View>(R.id.detail_feed_seek_tip)
            return (stub as ViewStub).inflate() as TextView
        }

        /** 按需 inflate 进度条遮罩 ViewStub 并返回对应的 View */
        private fun inflateProgressMask(): View {
            val stub = parent.findViewById<View>(R.id.progress_mask)
            return (stub as ViewStub).inflate()
        }

        /**
         * 返回拖动提示 TextView，若尚未 inflate 则先 inflate 并缓存。
         */
        private fun getSeekTipView(): TextView = seekTipView ?: inflateSeekTip().also { seekTipView = it }

        /**
         * 返回进度条遮罩视图，若未创建则先 inflate 并缓存。
         */
        private fun getProgressMaskView(): View = progressMaskView ?: inflateProgressMask().also { progressMaskView = it }

        /**
         * 拖动过程中更新时间文本并通知已注册的监听器。
         *
         * 仅在当前播放项有效时处理；若 fromUser 为 true，会将 `scrubbing` 设为 true。
         * 拖动提示可见时同步更新提示文本。
         *
         * @param seek 时间条控件实例。
         * @param position 当前位置（毫秒）。
         * @param fromUser 是否由用户触发。
         */
        override fun onPositionChanged(
            seek: TimeSeekBar?,
            position: Long,
            fromUser: Boolean
        ) {
            // A position change for a matching playable reaches getSeekTipView, which inflates the
            // tip stub even before any drag has started.
            if (!isCurrentPlayable()) return
            if (fromUser) scrubbing = true
            // The tip text follows the finger only while the tip is visible, which
            // FadeInAnimatorListener sets when fade-in finishes.
            if (getSeekTipView().isVisible) {
                updateSeekTipText(position)
            }
            scrubListeners.forEach { it.onPositionChanged(seek, position, fromUser) }
        }

        /**
         * Stores the drag's start position for the report; it is reset to 0 after every release on
         * a matching playable.
         */
        private var scrubStartPosition = 0L

        /**
         * A single instance lets onTrackingStarted cancel the clear posted by the previous
         * release, so a new drag within that second keeps its flag.
         */
        private val clearScrubbingRunnable = ClearScrubbingRunnable()

        /**
         * 当用户开始拖动进度条时应用全模式进度条并显示拖动提示，同时通知已注册的监听者。
         *
         * 如果当前播放项无效则直接返回。
         *
         * @param seek 触发拖动的 TimeSeekBar 实例。
         * @param position 拖动开始时的起始位置（毫秒）。
         */
        override fun onTrackingStarted(
            seek: TimeSeekBar?,
            position: Long
        ) {
            if (!isCurrentPlayable()) return
            // applyBarMode also cancels a pending restore-to-compact posted by an earlier release.
            applyBarMode(MODE_FULL)
            seek?.removeCallbacks(clearScrubbingRunnable)
            scrubbing = true
            scrubStartPosition = position
            // This does nothing if a fade-in is already running or the duration is still unknown.
            showSeekTip(position)
            scrubListeners.forEach { it.onTrackingStarted(seek, position) }
        }

        /**
         * 处理进度调节跟踪停止事件。
         *
         * 延迟恢复紧凑样式并淡出拖动提示；未回弹时跳转到松手位置，播放器未处于播放状态时开始播放，
         * 并在 1 秒后清除拖动标志；回弹时直接清除拖动标志。
         *
         * @param seek 触发事件的 [TimeSeekBar] 控件实例。
         * @param position 停止时的位置（毫秒）。
         * @param snapingBackAfterRelease 是否因松手导致位置被回弹到初始位置。
         */
        override fun onTrackingStopped(
            seek: TimeSeekBar?,
            position: Long,
            snapingBackAfterRelease: Boolean
        ) {
            // A release for a playable that no longer matches only clears the flag: no seek, no
            // report and no listener calls.
            if (!isCurrentPlayable()) {
                scrubbing = false
                return
            }
            // The full style returns to compact after 2000 ms unless another drag starts first and
            // cancels it.
            seekBar.postDelayed(restoreCompactRunnable, AUTO_HIDE_DELAY_MS)
            fadeOutSeekTip()
            if (!snapingBackAfterRelease) {
                getPlayer()?.seekTo(position)
                if (!PlayerStateUtils.isPlaying(getPlayer())) {
                    getPlayer()?.play()
                }
                // scrubbing stays true for 1000 ms after the seek, and non-forced updatePosition
                // calls are ignored during that time.
                seek?.postDelayed(clearScrubbingRunnable, 1000L)
            } else {
                scrubbing = false
            }
            scrubListeners.forEach { it.onTrackingStopped(seek, position, snapingBackAfterRelease) }

            if (!snapingBackAfterRelease) {
                // 上报拖动进度
                val map = HashMap<String, String>()
                map["startPos"] = scrubStartPosition.toString()
                map["endPos"] = position.toString()
                // Example: a drag from 12000 to 45000 sends event 104 with startPos "12000" and
                // endPos "45000"; snap-back releases send nothing.
                PlayReporter.getInstance().onEvent(104, map)

                scrubStartPosition = 0L
            } else {
                scrubStartPosition = 0L
            }
        }

        /**
         * 绑定生命周期事件：在 Activity/Fragment 恢复（onResume）时处理拖动提示的恢复逻辑。
         */
        inner class ScrubLifecycleObserver : DefaultLifecycleObserver {
            /**
             * 当生命周期恢复时，如果拖动提示视图当前可见，则隐藏该提示视图与进度遮罩。
             */
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // The tip and mask are hidden at once, without a fade; if the tip was never
                // inflated, this check inflates it.
                if (getSeekTipView().isVisible) {
                    getSeekTipView().isVisible = false
                    getProgressMaskView().isVisible = false
                }
            }
        }

        /**
         * 平滑隐藏拖动提示与遮罩。
         *
         * 通过透明度动画使 UI 逐渐透明并在动画结束（或取消）时隐藏视图并置空动画引用。
         */
        private fun fadeOutSeekTip() {
            /**
             * 当 fadeOut 正在播放时，不重复执行
             */
            if (fadeOutAnimator?.isRunning == true) return
            // Cancelling the fade-in runs FadeInAnimatorListener, which makes both views visible,
            // and then the fade-out animates alpha from 1 to 0.
            fadeInAnimator?.cancel()
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 200L
                addUpdateListener {
                    getSeekTipView().alpha = it.animatedValue as Float
                }
                addListener(FadeOutAnimatorListener())
                start()
                // The reference is stored after start so that a later showSeekTip can cancel this
                // fade.
                fadeOutAnimator = this
            }
        }

        /**
         * 在进度条上显示拖动提示与遮罩，按给定进度更新提示文本，并通过渐变动画显示视图。
         *
         * @param progress 要显示在提示中的时间（毫秒）。
         */
        private fun showSeekTip(progress: Long) {
            /**
             * 当 fadeIn 正在播放时，不重复执行
             */
            if (fadeInAnimator?.isRunning == true) return
            val duration = currentDuration()
            if (duration <= 0L) return
            // Cancelling the fade-out hides the tip and mask through its listener; they become
            // visible again only when the fade-in ends or is cancelled.
            fadeOutAnimator?.let {
                it.cancel()
                fadeOutAnimator = null
            }
            getSeekTipView().text = TextColorUtils.applyColor(
                formatProgress(progress, duration),
                ResourceResolver.instance.getColor(2131102372)
            )
            ValueAnimator.ofFloat(0f, 1f).apply {
                setDuration(200L)
                addUpdateListener {
                    getSeekTipView().alpha = it.animatedValue as Float
                }
                addListener(FadeInAnimatorListener())
                start()
                fadeInAnimator = this
            }
        }

        /**
         * 在拖动过程中设置拖动提示的文本而非改变显示状态。
         *
         * @param progress 当前位置（毫秒）。
         */
        private fun updateSeekTipText(progress: Long) {
            /**
             * 当正在播放 fadeIn 或 fadeOut 时，不更新文案
             */
            if (fadeInAnimator?.isRunning == true) return
            if (fadeOutAnimator?.isRunning == true) return
            val engine = getPlayer() ?: return
            // This uses the player's raw getDuration, unlike showSeekTip, which first requires a
            // positive currentDuration.
            getSeekTipView().text = TextColorUtils.applyColor(
                formatProgress(progress, engine.getDuration()),
                ResourceResolver.instance.getColor(2131102372)
            )
        }

        /**
         * ValueAnimator 的 AnimatorListener，用于处理提示/遮罩的淡入动画生命周期。
         *
         * 仅在动画结束（包括被取消）时将拖动提示视图与遮罩视图的可见性设置为可见，并清理动画引用。
         */
        private inner class FadeInAnimatorListener : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            /**
             * Cancellation also lands here through onAnimationCancel, so a cancelled fade-in still
             * leaves both views shown.
             */
            override fun onAnimationEnd(animation: Animator) {
                getSeekTipView().isVisible = true
                getProgressMaskView().isVisible = true
                fadeInAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
        }

        /**
         * 监听 Animator 生命周期的监听器，用于处理淡出动画并在动画结束（包括取消）时将提示/遮罩视图隐藏并清理动画引用。
         */
        private inner class FadeOutAnimatorListener : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            /**
             * Setting the reference to null here is what lets the next fadeOutSeekTip start a
             * fresh fade.
             */
            override fun onAnimationEnd(animation: Animator) {
                getSeekTipView().isVisible = false
                getProgressMaskView().isVisible = false
                fadeOutAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
        }

        /**
         * 将拖动状态恢复为未拖动，由延迟运行任务使用以在适当时间清除拖动标志。
         */
        private inner class ClearScrubbingRunnable : Runnable {
            override fun run() {
                // Runs on the seek bar's handler 1000 ms after a seeking release, unless a new
                // drag removes it first.
                scrubbing = false
            }
        }
    }
}
