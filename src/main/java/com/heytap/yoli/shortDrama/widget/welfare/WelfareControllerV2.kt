/*
 * Drives a floating welfare hover ball made of a red-pack Lottie, a looping progress Lottie, a
 * rolling coin counter and a tip text, all bound in setContentView when init runs. The red pack
 * plays three contiguous frame segments chained by animatorListener: first the opening segment,
 * then the coin-count fade in the second, then the opened segment. After that, the shared
 * isAnimationSuppressed flag keeps later ticks on the opened segment. Each tick of the view
 * model's remaining time re-syncs progress speed, red-pack playback, the coin number and the gold
 * coin view, while the play start/stop callbacks pause and resume both Lotties. The host
 * activity's lifecycle adds the task listener on resume, reports view duration on pause and
 * releases animators and listeners on destroy. Clicking the ball either collects unclaimed coins
 * with a fly-in effect or opens the half-screen task page.
 */
package com.heytap.yoli.shortDrama.widget.welfare

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.yoli.commoninterface.data.welfare.SubTaskData
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.view.GoldCoinAnimationView
import com.dalreren.perftest.CharRangeStrategy
import com.dalreren.perftest.CoinFlyHelper
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.FastClickUtils
import com.dalreren.perftest.ResourceResolver
import com.melvalor.drama.ui.rollingtext.RollingTextView
import com.melvalor.drama.ui.rollingtext.strategy.Direction
import com.melvalor.drama.widget.splash.DramaSplashManager

/**
 * contentView is handed to BaseWelfareController, and every view field below stays null until
 * setContentView finds it.
 */
class WelfareControllerV2(contentView: View) : BaseWelfareController(contentView) {
    private var rootLayout: ViewGroup? = null
    private var contentGroup: ViewGroup? = null
    private var redPackLottie: LottieAnimationView? = null
    private var progressLottie: LottieAnimationView? = null
    private var tipText: TextView? = null

    //金币滚动数据的view
    private var rollingCoinText: RollingTextView? = null
    // 金币数量文本
    private var coinCountText: TextView? = null
    /**
     * alphaAnimator is built once in setContentView and restarted for each coin-count fade;
     * coinAnimator is rebuilt each time the second segment ends.
     */
    private var alphaAnimator: ObjectAnimator? = null
    private var coinAnimator: ObjectAnimator? = null

    private var goldCoinView: GoldCoinAnimationView? = null

    private var scaleAnimator: ObjectAnimator? = null

    private var handler: Handler? = null

    /**
     * Assigned only in setContentView when the context is a FragmentActivity; setVisibleState,
     * observeViewModel and releaseResources read it, so they depend on that assignment.
     */
    private lateinit var viewModel: WelFareViewModel
    /**
     * Created lazily by showCoinFlyEffect and nulled on destroy, so a later claim builds a new
     * helper.
     */
    private var coinFlyHelper: CoinFlyHelper? = null

    /**
     * Holds the activity so releaseResources can unregister lifecycleObserver from the same
     * lifecycle it was added to.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Declared before init, so it is already constructed when setContentView registers it.
     */
    private val lifecycleObserver = LifecycleEventObserver { lifecycleOwner, event ->
        onLifecycleEvent(lifecycleOwner, event)
    }

    /**
     * 悬浮球点击埋点上报参数
     */
    override val clickParams: MutableMap<String, String> get() = fixedClickParams

    /**
     * 本控制器的固定点击参数，点击时会在其中追加点击类型与跳转类型
     */
    private val fixedClickParams = linkedMapOf("controlType" to "1", "hoverBallStyle" to "1")

    /**
     * Returns the same fixedClickParams map after writing the two click keys into it, so the keys
     * stay in the map and each click overwrites them; e.g. a collect click leaves
     * ballClickJumpType = collect_reward until the next click.
     */
    private val buildBallClickParams: (String) -> Map<String, String> = { extra ->
        clickParams.apply {
            this["ballClickType"] = "click"
            this["ballClickJumpType"] = extra
        }
    }

    /**
     * The listener tells which segment just ran by the Lottie's current max frame, so the three
     * ranges must keep distinct end frames: 26 means the first segment, 72 the second, and 144,
     * the opened segment, triggers nothing here.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            if (redPackLottie?.maxFrame?.toInt() == RANGE_FIRST.second) {
                rollingCoinText?.visibility = View.GONE
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            if (redPackLottie?.maxFrame?.toInt() == RANGE_FIRST.second) {
                //这里执行两段逻辑
                //第一段逻辑是播放数值动画
                playCoinCountAnimation()
            } else if (redPackLottie?.maxFrame?.toInt() == RANGE_SECOND.second) {
                //第二段逻辑是配合上面动画一起播放
                coinCountText?.visibility = View.INVISIBLE
                // A new fade-in is built on each second-segment end; the rolling counter is made
                // visible right after starting it, so it appears from alpha 0.
                coinAnimator = ObjectAnimator.ofFloat(rollingCoinText, "alpha", 0f, 1f)
                    .setDuration(ALPHA_DURATION_MS)
                coinAnimator?.start()
                rollingCoinText?.visibility = View.VISIBLE
                // Set before playing the third segment so later ticks in updateProgressAnimation
                // only resume the opened segment instead of restarting from the first one.
                isAnimationSuppressed = true
                //之后再过度到RANGE_THIRD
                playRedPackAnimation()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * 滚动字符策略：按字符表截取起止区间，正向向上滚动，反向向下滚动
     */
    private val charStrategy = object : CharRangeStrategy() {
        // Returns the characters a digit passes through and the scroll direction. With
        // directionItem 0123456789, 2 to 5 gives 2,3,4,5 scrolling up, while 7 to 3 slices 3..7
        // and reverses it to 7,6,5,4,3 scrolling down. Equal chars yield a single char, and a null
        // table or a char missing from it falls back to just start and end scrolling up.
        override fun buildPair(
            start: Char,
            end: Char,
            index: Int,
            directionItem: Iterable<Char>?
        ): Pair<List<Char>, Direction> {
            return if (start == end) {
                Pair(listOf(end), Direction.SCROLL_UP)
            } else {
                if (directionItem == null) {
                    Pair(listOf(start, end), Direction.SCROLL_UP)
                } else {
                    val startIndex = directionItem.indexOf(start)
                    val endIndex = directionItem.indexOf(end)
                    if (startIndex < 0 || endIndex < 0) {
                        Pair(listOf(start, end), Direction.SCROLL_UP)
                    } else if (startIndex < endIndex) {
                        Pair(
                            directionItem.sliceByIndex(startIndex, endIndex),
                            Direction.SCROLL_UP
                        )
                    } else {
                        Pair(
                            directionItem.sliceByIndex(endIndex, startIndex).asReversed(),
                            Direction.SCROLL_DOWN
                        )
                    }
                }
            }
        }
    }

    /**
     * Set true by init after setContentView returns; the remaining-time observer swallows the
     * callback it receives while this is true and then clears it.
     */
    private var canShow = false



    /**
     * Must stay below the property declarations: Kotlin runs initializers in order, and
     * setContentView uses animatorListener, charStrategy and lifecycleObserver, which would still
     * be null if init came first.
     */
    init {
        setContentView()
        canShow = true
    }

    /** 红包可播放条件；不可播则暂停并停在结束帧 */
    private fun canPlayRedPack(): Boolean =
        ShortDramaWelfareManager.sharedInstance.let { manager ->
            when (manager.redPackStatus) {
                // Both finished statuses leave the red pack paused at progress 1, the last frame
                // of its current range, and report it as not playable, so every call has that side
                // effect.
                ShortDramaWelfareManager.RedPackStatus.ALL_COMPLETE,
                ShortDramaWelfareManager.RedPackStatus.ALL_TASK_COMPLETE_TO_BE_COLLECTED -> {
                    redPackLottie?.pauseAnimation()
                    redPackLottie?.progress = 1f
                    false
                }

                else -> true
            }
        }

    /** 更新进度条 Lottie 的进度，必要时暂停；返回是否可继续播放 */
    private fun updateProgressLottie(): Boolean {
        // Restores the ratio saved by onPlayStopped only when the loop is not running, so a
        // running animation is not jumped back.
        if (progressLottie?.isAnimating != true) {
            progressLottie?.progress = ShortDramaWelfareManager.sharedInstance.coinRatio
        }
        val manager = ShortDramaWelfareManager.sharedInstance
        when (manager.redPackStatus) {
            ShortDramaWelfareManager.RedPackStatus.ALL_COMPLETE,
            ShortDramaWelfareManager.RedPackStatus.ALL_TASK_COMPLETE_TO_BE_COLLECTED -> {
                progressLottie?.pauseAnimation()
                progressLottie?.progress = FULL_PROGRESS
                return false
            }

            else -> {
                // With no play time, the bar is reset to empty and stopped.
                if (manager.playTimeSeconds <= 0L) {
                    progressLottie?.pauseAnimation()
                    progressLottie?.progress = 0f
                    return false
                }
                // A non-positive lap length also stops the caller, since updateSpeedAndResume
                // divides by it.
                return manager.getSecondsPerLap(true) > 0L
            }
        }
    }

    /** 更新各控件可见性，并在需要时播放红包动画 */
    private fun updateVisibility() {
        if (!ShortDramaWelfareManager.sharedInstance.isLoggedIn()) {
            tipText?.visibility = View.GONE
        }

        // isAnimationSuppressed lives in the companion, so a controller created after another one
        // reached the opened segment shows the rolling counter and plays the third segment
        // straight away.
        if (!isAnimationSuppressed) {
            rollingCoinText?.visibility = View.GONE
        } else {
            rollingCoinText?.visibility = View.VISIBLE
            playRedPackAnimation()
        }
    }

    /** 处理 Lifecycle 事件：RESUME/DESTROY/PAUSE */
    private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResumeTasks()
            Lifecycle.Event.ON_PAUSE -> pauseManagerTasks()
            Lifecycle.Event.ON_DESTROY -> releaseResources()
            else -> {}
        }
    }

    /**
     * Runs on ON_DESTROY: cancels the animators, unregisters from the welfare manager and the
     * lifecycle, and releases the coin fly helper.
     */
    private fun releaseResources(){
        // 取消 Lottie 和所有 ObjectAnimator
        progressLottie?.cancelAnimation()
        alphaAnimator?.cancel()
        coinAnimator?.cancel()
        scaleAnimator?.cancel()
        ShortDramaWelfareManager.sharedInstance.apply {
            removeWelfareListener(viewModel)
            removeTaskListener(this@WelfareControllerV2)
        }
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = null
        coinFlyHelper?.release()
        coinFlyHelper = null
    }

    /**
     * On each resume, view duration is reported and the task listener is added again;
     * releaseResources removes it.
     */
    private fun onResumeTasks(){
        ShortDramaWelfareManager.sharedInstance.run {
            reportViewDurationOrDefault(true)
            addTaskListener(this@WelfareControllerV2)
        }
    }

    /**
     * 播放只会打开红包时时候的播放帧到最后的帧，不会有倒计时
     */
    private fun playRedPackAnimation() {
        // Range, repeat count and progress are set before the playable check, so when
        // canPlayRedPack refuses, the Lottie ends paused at progress 1, which is frame 144.
        redPackLottie?.apply {
            setMinAndMaxFrame(RANGE_THIRD.first, RANGE_THIRD.second)
            repeatCount = 0
            progress = 0f
            if (!canPlayRedPack()) return
            playAnimation()
        }
    }

    /**
     * 开屏状态变化时：重置红包动画并清除开关
     */
    private fun onSplashStatusChanged(splashChanged: Boolean) {
        // Only a true event resets: the red pack goes to progress 0 and stops, and clearing
        // isAnimationSuppressed makes the next tick start again from the first segment.
        if (splashChanged){
            redPackLottie?.apply {
                progress = 0f
                cancelAnimation()
                isAnimationSuppressed = false
            }
        }
    }

    /**
     * 点击红包时，跳转到半屏任务页逻辑
     */
    private fun onHoverBallClick(view: View) {
        // Guards run in order: fast clicks are dropped, then an offline device gets a network
        // error toast, then a non-Activity context does nothing.
        if (FastClickUtils.isFastClick()) return
        if (!NetworkUtils.isConnected()) {
            ToastEx.makeText(
                ConfigProvider.instance.getContext(),
                R.string.common_network_error,
                0
            ).show()
            return
        }
        (context as? Activity)?.let { act ->
            ShortDramaWelfareManager.sharedInstance.run {
                reportTaskClick(mapOf("taskModuleLocation" to "gold_coin_hoverball"))
                if (isLoggedIn() && calculateUnclaimedCoin() > 0) {
                    // 语义：点击时若已登录且有未领取金币则先领取累计金币，不跳任务页
                    // 动效时机：仅在领取成功回调中触发，处理 0 amount 与拦截场景
                    reportTaskEventOrDefault(buildBallClickParams("collect_reward"))
                    // The fly-in only runs for a positive amount; a null or zero amount shows the
                    // returned message when there is one.
                    collectCoin("gold_coin_hoverball") { amount, msg ->
                        if (amount != null && amount > 0) {
                            showCoinFlyEffect(amount)
                        } else {
                            msg?.let {
                                ToastEx.makeText(
                                    ConfigProvider.instance.getContext(),
                                    it,
                                    0
                                ).show()
                            }
                        }
                    }
                } else {
                    // 未登录或未有金币：跳转到半屏任务中心
                    jumpToHalfScreenTaskPage(act)
                    // Here the click is reported after the jump, whereas the collect branch
                    // reports before calling collectCoin.
                    reportTaskEventOrDefault(buildBallClickParams("watch_drama_task_half_screen"))
                }
            }
        }
    }
    /**
     * 显示金币飞入动画（使用金币动画 helper）
     * @param coins 领取成功后的金币数量
     */
    private fun showCoinFlyEffect(coins: Int) {
        // The helper needs a context; if the context is null, no helper is made and nothing is
        // shown.
        if (coinFlyHelper == null) {
            coinFlyHelper = context?.let { ctx -> CoinFlyHelper(ctx) }
        }
        coinFlyHelper?.show(coins)
    }

    /**
     * 播放金币文字动画
     */
    private fun playCoinCountAnimation() {
        // Plays frames 26 to 72; its end is caught by animatorListener, which then fades in the
        // rolling counter and moves on to the third segment.
        redPackLottie?.apply {
            setMinAndMaxFrame(RANGE_SECOND.first, RANGE_SECOND.second)
            repeatCount = 0
            progress = 0f
            playAnimation()
            //把礼盒动画的滚动隐藏掉
            rollingCoinText?.visibility = View.GONE
            val coin = ShortDramaWelfareManager.sharedInstance.calculateUserCoin()
            coinCountText?.text = coin.toString()
            // The fade starts even for zero coins, but the text is then left INVISIBLE, keeping
            // its space in the layout.
            alphaAnimator?.start()
            coinCountText?.visibility = if (coin > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 更新“彩蛋后需广播”的提示文案，并在必要时播放缩放动画
     */
    private fun updateCoinText(text: String?, animate: Boolean = true) {
        // 仅更新 tipText（彩蛋后广播文案）
        val tip = tipText ?: return
        tip.text = text
        if (animate) {
            // Each animated update builds a fresh 300 ms scaleX 0 to 1 animator stored in
            // scaleAnimator, which releaseResources cancels.
            scaleAnimator = ObjectAnimator.ofFloat(tipText, "scaleX", 0f, 1f).apply {
                duration = SCALE_DURATION_MS
            }
            scaleAnimator?.start()
        }
        // Null or empty text hides the tip with GONE, so onSubTaskChanged and
        // onTaskStatusRefreshed pass null to clear it.
        tipText?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 处于打开态帧段且正在播放时：暂停并回到首帧
     */
    private fun pauseRedPackAnimation() {
        val lottie = redPackLottie ?: return

        // Only the opened segment is paused here; the first two segments are left to finish, so
        // the listener chain still completes.
        if (lottie.maxFrame.toInt() != RANGE_THIRD.second) return

        if (lottie.isAnimating) {
            lottie.pauseAnimation()
            // Progress 0 within the range 72..144 returns to frame 72.
            lottie.progress = 0f
        }
    }

    /**
     * 红包动画：有开屏则重置并清除开关；未打开时播放首段，打开态下续播
     */
    private fun updateProgressAnimation() {
        val showing = DramaSplashManager.isSplashShowing
        // While the splash is showing, the red pack is reset and the flag cleared, the same as in
        // onSplashStatusChanged.
        if (showing) {
            redPackLottie?.progress = 0f
            redPackLottie?.cancelAnimation()
            isAnimationSuppressed = false
            return
        }

        redPackLottie?.let { lottie ->
            if (!isAnimationSuppressed) {
                if (lottie.maxFrame.toInt() == RANGE_FIRST.second ||
                    lottie.maxFrame.toInt() == RANGE_SECOND.second
                ) {
                    // A running first or second segment is left alone, so repeated ticks don't
                    // restart the sequence; a stopped one, or any other range, restarts from frame
                    // 0.
                    if (lottie.isAnimating) return
                }
                rollingCoinText?.visibility = View.GONE
                lottie.setMinAndMaxFrame(RANGE_FIRST.first, RANGE_FIRST.second)
                lottie.repeatCount = 0
                lottie.progress = 0f
                lottie.playAnimation()
            } else if (lottie.maxFrame.toInt() == RANGE_THIRD.second && !lottie.isAnimating) {
                if (canPlayRedPack() &&
                    ShortDramaWelfareManager.sharedInstance.playStatus == ShortDramaWelfareManager.PlayStatus.START
                ) {
                    lottie.resumeAnimation()
                }
            }
        }
    }

    /**
     * 根据剩余时间更新 Lottie 速度与播放状态
     */
    private fun updateSpeedAndResume() {
        if (!updateProgressLottie()) {
            return
        }
        val sdManager = ShortDramaWelfareManager.sharedInstance
        val secondsPerLap = sdManager.getSecondsPerLap(true)
        if (secondsPerLap <= 0L) {
            return
        }
        // Speed is 6 divided by the lap length: a 12 s lap gives 0.5 and a 3 s lap gives 2.
        val speed = PROGRESS_SPEED_BASE.toFloat() / secondsPerLap
        progressLottie?.speed = speed
        // A running loop only takes the new speed; the steps below run only when it is stopped.
        if (progressLottie?.isAnimating == true) return
        progressLottie?.setMaxProgress(FULL_PROGRESS)
        if (sdManager.playStatus == ShortDramaWelfareManager.PlayStatus.START) {
            progressLottie?.resumeAnimation()
        }
        if (!sdManager.isLoggedIn()) {
            tipText?.visibility = View.GONE
        }
    }

    /**
     * 初始化并监听 ViewModel：剩余时间、红包状态
     */
    private fun observeViewModel() {
        // Sets the initial state before observing: visibility, the opened-state replay and the
        // saved progress.
        setVisibleState(true)
        updateVisibility()
        updateProgressLottie()
        lifecycleOwner?.let { owner ->
            viewModel.getRemainingTime().observe(owner) { time ->
                // 首次回调跳过
                if (canShow) {
                    canShow = false
                    return@observe
                }

                // Order per tick: progress speed, red-pack segment, coin number, then the gold
                // coin view.
                updateSpeedAndResume()
                updateProgressAnimation()
                updateRedPackCoin()
                playGoldCoinAnimation()
            }
        }
        lifecycleOwner?.let { owner ->
            viewModel.getRedPackStatus().observe(owner) { status ->
                handleRedPackStatus(status)
            }
        }
    }

    private fun playGoldCoinAnimation() {
        // The gold coin view is shown only when the manager asks for it on this tick.
        if (!ShortDramaWelfareManager.sharedInstance.shouldShowAnimationGoldCoin()) return

        goldCoinView?.show()
    }

    /**
     * 更新金币数值：同值短路
     */
    private fun updateRedPackCoin() {
        val coin = ShortDramaWelfareManager.sharedInstance.calculateUserCoin()
        ShortDramaLogger.e(TAG) { "updateRedPackCoin: coin is $coin" }
        // The counter's text is compared as a string, so text 120 with coin 120 returns without
        // touching the rolling view.
        if (rollingCoinText?.text.toString() == coin.toString()) {
            return
        }

        rollingCoinText?.text = coin.toString()
    }

    /**
     * 根据红包状态更新 UI 与动画播放状态
     */
    private fun handleRedPackStatus(status: ShortDramaWelfareManager.RedPackStatus) {
        if (status == ShortDramaWelfareManager.RedPackStatus.ALL_COMPLETE) {
            // ALL_COMPLETE hides the ball as INVISIBLE; any other status runs
            // setVisibleState(true).
            if (contentView.visibility == View.VISIBLE) {
                setVisibleState(false)
            }
            return
        }
        setVisibleState(true)
    }

    /**
     * 子任务数据更新：若“已登录且有累计金币”则显示彩蛋后广播文案；否则隐藏广播提示
     */
    override fun onSubTaskChanged(data: SubTaskData?) {
        // Same rules as onTaskStatusRefreshed, except the tip animates in; data itself is not
        // read.
        val sdManager = ShortDramaWelfareManager.sharedInstance
        if (!sdManager.isLoggedIn()) {
            tipText?.visibility = View.GONE
            return
        }
        val unclaimed = sdManager.calculateUnclaimedCoin()
        if (unclaimed > 0) {
            val tip = ResourceResolver.instance.getFormattedString(R.string.short_drama_welfare_get_more_coins, unclaimed)
            updateCoinText(tip, true)
        } else {
            // 无未领取金币：隐藏广播提示
            updateCoinText(null, false)
        }
    }

    /**
     * 保存进度条进度，暂停进度条动画与红包动画
     */
    override fun onPlayStopped() {
        // Saved to the manager so updateProgressLottie can restore this position when playback
        // resumes.
        ShortDramaWelfareManager.sharedInstance.coinRatio = progressLottie?.progress ?: 0f
        if (progressLottie?.isAnimating == true) {
            progressLottie?.pauseAnimation()
        }
        pauseRedPackAnimation()
    }

    /**
     * 恢复进度条与红包动画
     */
    override fun onPlayStarted() {
        // Runs the same steps as a remaining-time tick, minus the coin and gold coin updates.
        updateSpeedAndResume()
        updateProgressAnimation()
    }

    override fun onTaskStatusRefreshed() {
        ShortDramaWelfareManager.sharedInstance.apply {
            if (!isLoggedIn()) {
                tipText?.visibility = View.GONE
                return
            }
            val coins = calculateUnclaimedCoin()
            if (coins > 0) {
                updateCoinText(ResourceResolver.instance.getFormattedString(R.string.short_drama_welfare_get_more_coins, coins), false)
            } else {
                updateCoinText(null, false)
            }
        }
    }

    override fun onRelease() {
        // The gold coin view stays as it is when the high gold animation is flagged.
        if (!ShortDramaWelfareManager.isShowHighGoldAnimation()) {
            goldCoinView?.hide(false)
        }
    }

    override fun setContentView() {
        super.setContentView()
        // View.getHandler returns null when the view is not attached to a window.
        handler = contentView.handler
        // Without a reward tab the ball is GONE, and setVisibleState never changes GONE back.
        if (!ShortDramaWelfareManager.sharedInstance.hasRewardTab()) {
            contentView.visibility = View.GONE
        }
        // rootLayout comes from dragView rather than contentView, and it carries the click
        // listener.
        rootLayout = dragView?.findViewById(R.id.rootLayout)
        contentGroup = contentView.findViewById(R.id.progress_view_container)
        redPackLottie = contentView.findViewById(R.id.redpack_animation_view)
        progressLottie = contentView.findViewById(R.id.progress_animation_view)
        rollingCoinText = contentView.findViewById(R.id.coin_count_text)
        tipText = contentView.findViewById(R.id.tv_tip)
        //打开未领取状态的文本内容
        coinCountText = contentView.findViewById(R.id.tv_coin_count)
        goldCoinView = contentView.findViewById(R.id.gold_coin_view)
        // The progress loop repeats forever; its speed is set later from the lap length.
        progressLottie?.repeatCount = ValueAnimator.INFINITE
        progressLottie?.setMaxProgress(FULL_PROGRESS)
        redPackLottie?.addAnimatorListener(animatorListener)
        rollingCoinText?.setAnimationDuration(ROLLING_DURATION_MS)
        rollingCoinText?.setCharStrategy(charStrategy)
        alphaAnimator = ObjectAnimator.ofFloat(coinCountText, "alpha", 0f, 1f)
            .setDuration(ALPHA_DURATION_MS)

        // Everything below needs a FragmentActivity; for any other context the views are bound but
        // no view model, lifecycle hooks, splash listener, observers or click listener are set.
        val activity = context as? FragmentActivity ?: return
        viewModel = HeytapViewModelProviders.of(activity)[WelFareViewModel::class.java]
        ShortDramaWelfareManager.sharedInstance.addWelfareListener(viewModel)
        lifecycleOwner = activity
        activity.lifecycle.addObserver(lifecycleObserver)
        LiveDataBus.get()
            .with("splash_status_change", Boolean::class.java)
            .observe(lifecycleOwner!!) { isForeground -> onSplashStatusChanged(isForeground) }
        observeViewModel()

        //设置红包点击事件
        rootLayout?.setOnClickListener { onHoverBallClick(it) }
    }

    override fun setVisibleState(visible: Boolean) {
        // GONE is final here: only VISIBLE and INVISIBLE are swapped.
        if (contentView.visibility == View.GONE){
            return
        }
        contentView.visibility = if (visible) {
            // Even when asked to show, an ALL_COMPLETE status from the view model keeps the ball
            // INVISIBLE.
            when (viewModel.getRedPackStatus().value) {
                ShortDramaWelfareManager.RedPackStatus.ALL_COMPLETE -> View.INVISIBLE
                else -> View.VISIBLE
            }
        } else {
            View.INVISIBLE
        }
    }

    private fun pauseManagerTasks() {
        ShortDramaWelfareManager.sharedInstance.apply {
            reportViewDurationOrDefault(true)
        }
    }

    fun onVisibilityChanged(visible: Boolean) {
    }

    /**
     * INVISIBLE counts as not showing.
     */
    override fun isShowing(): Boolean {
        return contentView.visibility == View.VISIBLE
    }

    /**
     * Keeps elements whose index lies in start..end, both ends inclusive, by scanning the whole
     * iterable.
     */
    private fun <T> Iterable<T>.sliceByIndex(start: Int, end: Int): List<T> {
        return filterIndexed { index, _ -> index in start..end }
    }

    companion object {
        /**
         * Shared by all instances and kept for the life of the process, not reset when a
         * controller is released; only the splash paths clear it.
         */
        private var isAnimationSuppressed = false
        private const val TAG = "WelfareControllerV2"

        /**
         * Numerator of the progress speed; see updateSpeedAndResume.
         */
        private const val PROGRESS_SPEED_BASE = 6
        private const val FULL_PROGRESS = 1f
        private const val SCALE_DURATION_MS = 300L
        private const val ALPHA_DURATION_MS = 200L
        private const val ROLLING_DURATION_MS = 400L

        /**
         * Frame ranges of the red-pack Lottie; each one ends where the next begins: 0-26 first,
         * 26-72 coin count, 72-144 opened segment.
         */
        private val RANGE_FIRST = Pair(0, 26)
        private val RANGE_SECOND = Pair(26, 72)
        private val RANGE_THIRD = Pair(72, 144)


        @JvmStatic
        fun create(view: View) = WelfareControllerV2(view)
    }
}
