/*
 * Runs a floating welfare widget: a looping Lottie progress ring, hint text, a reward Lottie and a
 * floating reward label, all driven by ShortDramaWelfareManager state. Construction calls
 * initViews, which binds the views, registers the view model as a welfare listener, attaches a
 * lifecycle observer and starts observing the view model's remaining-time and red-pack-status
 * LiveData. Remaining-time updates set the ring speed through updateProgress, and status updates
 * show or hide the widget. One main-thread handler posts the delayed runnables that hide the
 * widget or clear the hint. The destroy event cancels those runnables, the animation and both
 * manager listeners.
 */
package com.heytap.yoli.shortDrama.widget.welfare

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.yoli.commoninterface.data.welfare.SubTaskData
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.dalreren.perftest.DensityUtils

/**
 * Also acts as the manager's task listener (it passes itself to addTaskListener), so
 * onSubTaskReward, saveProgress and refreshProgress are called from outside.
 */
class WelfareController(contentView: View) : BaseWelfareView(contentView) {
    companion object {
        fun create(contentView: View): WelfareController = WelfareController(contentView)

        // 时间常量
        private const val HIDE_DELAY_MS = 3000L           // 隐藏视图延迟
        /**
         * Time the hint text and reward Lottie stay up before clearTextTask hides them: 20
         * seconds.
         */
        private const val LONG_DELAY_MS = 20000L          // 长延迟


        // 动画时长常量
        private const val SCALE_DURATION_MS = 300L        // 缩放动画时长
        private const val FADE_IN_DURATION_MS = 400L      // 淡入动画时长
        private const val MOVE_DURATION_MS = 750L         // 移动动画时长
        private const val ALPHA_DURATION_MS = 500L        // 透明度动画时长

        // 其他常量
        private const val MAX_PROGRESS = 0.9f             // 最大进度
        /**
         * Numerator of the ring speed: speed = 5 / remainingMillis, so 10000 ms remaining gives
         * 0.0005.
         */
        private const val SPEED_SCALE = 5                 // 速度缩放系数

        // 浮动文字动画偏移量（dp）
        private const val OFFSET_START_DP = -5f
        /**
         * Both offsets go through DensityUtils.dp2px; negative translationY moves the reward label
         * upward.
         */
        private const val OFFSET_END_DP = -1f
    }

    private var contentLayout: FrameLayout? = null
    private var lottieView: LottieAnimationView? = null
    private var imageView: ImageView? = null
    private var rewardLottieView: LottieAnimationView? = null
    private var hintText: TextView? = null

    private var rewardText: TextView? = null
    private var scaleAnimator: ObjectAnimator? = null

    private var contentGroup: ViewGroup? = null

    /**
     * Assigned in initViews during init; the FragmentActivity cast there throws if the context is
     * anything else.
     */
    private lateinit var viewModel: WelFareViewModel

    private var clickArea: ViewGroup? = null

    private var animatorSet: AnimatorSet? = null

    private var owner: LifecycleOwner? = null

    /**
     * Resume re-registers this controller as a task listener, pause only reports view duration,
     * and destroy releases everything.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> resumeTasks()
            Lifecycle.Event.ON_PAUSE -> pauseTasks()
            Lifecycle.Event.ON_DESTROY -> onDestroyCleanup()
            else -> {}
        }
    }


    /**
     * Uses INVISIBLE rather than GONE because updateVisibility returns early on GONE, which would
     * block any later re-show.
     */
    private val hideViewTask = Runnable {
        contentView.visibility = View.INVISIBLE
    }

    /**
     * Unlike clearText, this also hides the reward Lottie that onSubTaskReward made visible.
     */
    private val clearTextTask = Runnable {
        hintText?.text = null
        hintText?.visibility = View.INVISIBLE
        rewardLottieView?.visibility = View.INVISIBLE
    }


    private var handler: Handler? = null

    /**
     * The click handler puts "ballClickType" into this same map, so the key stays for every later
     * getExtraParams caller.
     */
    private val extraParams: MutableMap<String, String> = linkedMapOf(
        "controlType" to "1",
        "hoverBallStyle" to "0"
    )

    // 跳过首次进度回调
    private var skipNextShow = true

    /**
     * Runs after the property initializers above it, so handler, extraParams and the runnables
     * exist when initViews uses them. Moving a property below this block would reset what
     * initViews assigned.
     */
    init {
        initViews()
    }

    override fun getExtraParams(): MutableMap<String, String> {
        return extraParams
    }

    override fun isContentVisible(): Boolean {
        return contentView.visibility == View.VISIBLE
    }

    // 初始化视图
    override fun initViews() {
        super.initViews()
        handler = Handler(Looper.getMainLooper())
        // GONE is permanent here: updateVisibility never changes a GONE view, so a disabled widget
        // stays hidden.
        if (!ShortDramaWelfareManager.getInstance().isWelfareEnabled()) {
            contentView.visibility = View.GONE
        }

        contentLayout = rootLayout?.findViewById(R.id.short_drama_float_content)
        lottieView = rootLayout?.findViewById(R.id.short_drama_float_lottie)
        imageView = rootLayout?.findViewById(R.id.short_drama_float_image)

        // Loops forever with progress capped at MAX_PROGRESS, so each time the ring reaches 0.9
        // and restarts, onAnimationRepeat fires.
        lottieView?.repeatCount = -1
        lottieView?.setMaxProgress(MAX_PROGRESS)

        lottieView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {

                // No reward label for logged-out users or once all red packs are complete.
                if (!ShortDramaWelfareManager.getInstance().isLoggedIn() || ShortDramaWelfareManager.getInstance()
                        .redPackStatus == ShortDramaWelfareManager.RedPackStatus.ALL_COMPLETE
                ) {
                    return
                }
                showRewardFloat(ShortDramaWelfareManager.getInstance().getRewardAmount())

            }
        })


        rewardLottieView = rootLayout?.findViewById(R.id.short_drama_task_reward_lottie)
        rewardText = rootLayout?.findViewById(R.id.short_drama_float_reward)
        hintText = rootLayout?.findViewById(R.id.short_drama_hint_text)

        contentGroup = rootLayout?.findViewById(R.id.short_drama_float_content_group)
        clickArea = rootLayout?.findViewById(R.id.short_drama_root_view)


        viewModel = HeytapViewModelProviders.of(context as FragmentActivity)
            .get(WelFareViewModel::class.java)

        ShortDramaWelfareManager.getInstance().addWelfareListener(viewModel)

        owner = context as? LifecycleOwner
        owner?.lifecycle?.addObserver(lifecycleObserver)

        tryShow()
        // Opens the welfare page with the shared extraParams, tagged as a click.
        clickArea?.setOnClickListener {
            context?.let {
                ShortDramaWelfareManager.getInstance().openWelfarePage(
                    it, false, "welfareCompleteTask('viewDrama')",
                    extraParams = getExtraParams().apply {
                        put("ballClickType", "click")
                    }
                )
            }
        }
    }


    /**
     * Returns true only while the manager reports remaining millis above zero. It also has side
     * effects: when the ring is idle it restores the saved coinRatio, parks at 0.9 once every red
     * pack is complete or waiting to be collected, and parks at 0 when no play time has accrued.
     */
    private fun hasRemainingTime(): Boolean {
        if (lottieView?.isAnimating == false) {
            lottieView?.progress =ShortDramaWelfareManager.getInstance().coinRatio
        }
        if (ShortDramaWelfareManager.getInstance()
                .redPackStatus == ShortDramaWelfareManager.RedPackStatus.ALL_COMPLETE||
            ShortDramaWelfareManager.getInstance()
                .redPackStatus == ShortDramaWelfareManager.RedPackStatus.ALL_TASK_COMPLETE_TO_BE_COLLECTED
        ) {
            lottieView?.pauseAnimation()
            lottieView?.progress = MAX_PROGRESS
            return false
        }

        if (ShortDramaWelfareManager.getInstance().playTimeSeconds <= 0) {
            lottieView?.pauseAnimation()
            lottieView?.progress = 0f
            return false
        }
        return ShortDramaWelfareManager.getInstance().getRemainingMillis() > 0
    }

    // 恢复任务
    private fun resumeTasks() {
        // Resume and pause report view duration with the same argument.
        ShortDramaWelfareManager.getInstance().reportViewDurationOrDefault(true)
        ShortDramaWelfareManager.getInstance().addTaskListener(this)
    }

    // 暂停任务
    private fun pauseTasks() {
        ShortDramaWelfareManager.getInstance().reportViewDurationOrDefault(true)
    }

    // 销毁清理
    private fun onDestroyCleanup() {
        lottieView?.cancelAnimation()
        handler?.removeCallbacks(hideViewTask)
        handler?.removeCallbacks(clearTextTask)

        ShortDramaWelfareManager.getInstance().removeWelfareListener(viewModel)
        ShortDramaWelfareManager.getInstance().removeTaskListener(this)
    }

    // 显示奖励浮动文本
    @SuppressLint("StringFormatMatches", "ObjectAnimatorBinding")
    private fun showRewardFloat(reward: Int) {
        // The early return inside let exits the whole method, so a zero or negative reward shows
        // nothing.
        rewardText?.let { textView ->
            if (reward <= 0) return

            textView.text =
                context?.getString(R.string.short_drama_task_show_reward,
                    reward)

            // Timeline: rise to -5dp over 0–750 ms while fading in over 0–500 ms. Then the label
            // fades to 0.54 over 500–1000 ms and to 0 over 1000–1500 ms, and translation restarts
            // at 0 and drifts to -1dp over 750–1500 ms.
            val moveUpStart =
                ObjectAnimator.ofFloat(rewardText, "translationY", 0f, DensityUtils.dp2px(context, OFFSET_START_DP).toFloat())
                    .apply {
                        duration = MOVE_DURATION_MS
                    }

            val fadeInAlpha =
                ObjectAnimator.ofFloat(rewardText, "alpha", 0f, 1f).apply {
                    duration = ALPHA_DURATION_MS
                }

            val moveUpEnd =
                ObjectAnimator.ofFloat(rewardText, "translationY", 0f, DensityUtils.dp2px(context, OFFSET_END_DP).toFloat())
                    .apply {
                        duration = MOVE_DURATION_MS
                    }

            val alphaQuarter =
                ObjectAnimator.ofFloat(rewardText, "alpha", 1f, .54f).apply {
                    duration = ALPHA_DURATION_MS
                }

            val alphaZero =
                ObjectAnimator.ofFloat(rewardText, "alpha", .54f, 0f).apply {
                    duration = ALPHA_DURATION_MS
                }

            // Cancels the previous set so back-to-back ring repeats don't animate the same label
            // properties at once.
            animatorSet?.cancel()

            animatorSet = AnimatorSet().apply {
                play(moveUpStart).with(fadeInAlpha)
                play(alphaQuarter).after(fadeInAlpha)
                play(alphaZero).after(alphaQuarter)
                play(moveUpEnd).after(moveUpStart)
            }

            animatorSet?.start()
        }
    }

    /**
     * 显示带缩放动画的提示文本
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun showHintText(text: String, isShowZoomAnimator: Boolean = true) {
        // Cancels any running scale animation first, so a new text always starts its zoom from
        // scaleX 0; without zoom, scaleX keeps whatever value it already has.
        val hintTextView = hintText ?: return

        scaleAnimator?.cancel()

        hintTextView.text = text
        hintTextView.visibility = View.VISIBLE

        if (isShowZoomAnimator) {
            scaleAnimator = ObjectAnimator.ofFloat(hintTextView, "scaleX", 0f, 1f).apply {
                duration = SCALE_DURATION_MS
            }
            scaleAnimator?.start()
        }
    }

    /**
     * Shows the widget, syncs the ring's idle progress, then subscribes to both LiveData sources
     * tied to the owner's lifecycle.
     */
    private fun tryShow() {
        updateVisibility(true)
        hasRemainingTime()
        owner?.let {
            viewModel.getRemainingTime().observe(it) {
                // The first remaining-time emission only clears the flag; each later one calls
                // updateProgress.
                if (skipNextShow) {
                    skipNextShow = false
                } else {
                    updateProgress()
                }
            }
        }
        owner?.let {
            viewModel.getRedPackStatus().observe(it) {
                updateRedPackStatus(it)
            }
        }
    }

    /**
     * Does nothing when hasRemainingTime is false. Otherwise it always updates the speed but only
     * resumes an idle ring, and only when the play status is START. Example: 60000 ms remaining
     * gives speed 5/60000 ≈ 0.000083.
     */
    private fun updateProgress() {
        if (!hasRemainingTime()) {
            return
        }
        val remainingMillis =
             ShortDramaWelfareManager.getInstance().getRemainingMillis()
        if (remainingMillis <= 0) return

        val progressSpeed = SPEED_SCALE.toFloat() / remainingMillis
        lottieView?.speed = progressSpeed

        if (lottieView?.isAnimating == true) {
            return
        }

        lottieView?.setMaxProgress(MAX_PROGRESS)
        if (ShortDramaWelfareManager.getInstance().playStatus == ShortDramaWelfareManager.PlayStatus.START) {
            lottieView?.resumeAnimation()
        }

        // Logged-out users get the task tip instead of reward animations.
        if (!ShortDramaWelfareManager.getInstance().isLoggedIn()) {
            hintText?.text = context?.getString(R.string.short_drama_task_tip)
            hintText?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun updateRedPackStatus(
        redPackStatus: ShortDramaWelfareManager.RedPackStatus,
        needTextAnim: Boolean = true
    ) {

        // ALL_COMPLETE only acts on a visible widget: it schedules a hide after 3 s. With text
        // animation it shows the "earn all" hint, cleared after 20 s; without it, the widget is
        // hidden at once.
        if (redPackStatus == ShortDramaWelfareManager.RedPackStatus.ALL_COMPLETE) {
            if (contentView.visibility == View.VISIBLE) {
                handler?.postDelayed(hideViewTask, HIDE_DELAY_MS)

                if (needTextAnim) {
                    context
                        ?.getString(R.string.short_drama_task_earn_all)
                        ?.let {
                            showHintText(it)
                            handler?.removeCallbacks(clearTextTask)
                            handler?.postDelayed(clearTextTask, LONG_DELAY_MS)
                        }
                } else {
                    updateVisibility(false)
                }
            }

            return
        }

        // Any other status shows the widget; NORMAL also cancels a pending hide and hides the
        // reward Lottie and hint.
        updateVisibility(true)
        if (redPackStatus == ShortDramaWelfareManager.RedPackStatus.NORMAL) {
            handler?.removeCallbacks(hideViewTask)
            updateVisibility(true)
            rewardLottieView?.visibility = View.INVISIBLE
            hintText?.visibility = View.INVISIBLE
        }
    }

    /**
     * A show request still yields INVISIBLE while the view model's status is ALL_COMPLETE, so
     * callers can't reveal a finished widget.
     */
    override fun updateVisibility(isShow: Boolean) {
        if (contentView.visibility == View.GONE) {
            return
        }
        if (isShow) {
            contentView.visibility =
                if (viewModel.getRedPackStatus().value == ShortDramaWelfareManager.RedPackStatus.ALL_COMPLETE) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
        } else {
            contentView.visibility = View.INVISIBLE
        }
    }

    /**
     * Clears only the hint; the reward Lottie keeps its visibility.
     */
    override fun clearText() {
        hintText?.text = null
        hintText?.visibility = View.INVISIBLE
    }


    @SuppressLint("StringFormatMatches")
    override fun onSubTaskReward(taskData: SubTaskData?) {
        // When logged in, shows the reward tip, plays the reward Lottie and resets the 20 s clear
        // timer; otherwise it shows the task tip without zoom and no timer clears it.
        if (ShortDramaWelfareManager.getInstance().isLoggedIn()) {
            taskData?.let {
                context?.getString(
                    R.string.short_drama_task_reward_tip, it.reward
                )
            }?.let { showHintText(it) }

            rewardLottieView?.visibility = View.VISIBLE
            rewardLottieView?.playAnimation()

            handler?.removeCallbacks(clearTextTask)
            handler?.postDelayed(clearTextTask, LONG_DELAY_MS)
        } else {
            context?.getString(R.string.short_drama_task_tip)
                ?.let { showHintText(it, false) }
        }
    }

    /**
     * Stores the ring progress in coinRatio, which hasRemainingTime reads back into an idle ring.
     * A missing Lottie view stores 0.
     */
    override fun saveProgress() {
        ShortDramaWelfareManager.getInstance().coinRatio = lottieView?.progress ?: 0.0f
        if (lottieView?.isAnimating == true) {
            lottieView?.pauseAnimation()
        }
    }

    /**
     * Lets external callers rerun the same speed and resume logic used by the remaining-time
     * observer.
     */
    override fun refreshProgress() {
        updateProgress()
    }
}
