/*
 * Shows a bottom task bar on the drama detail screen with three parts: a countdown to the current
 * sub-task's play-time goal, the task coin total, and a collect button showing unclaimed coins.
 * While attached and visible, it registers with ShortDramaWelfareManager as both task and welfare
 * listener. Each callback reads fresh state from the manager and pushes it through
 * setCountDownTime, setTaskCoinNum and setCanCollectCoinNum. The collect button either opens the
 * half-screen task page or calls collectCoin, and a successful collection reuses
 * onRewardCoinChanged. A host learns of closing and of finishing all tasks through
 * WatchedTaskListener.
 */
package com.heytap.yoli.shortDrama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.heytap.common.utils.TimeUtils
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.welfare.SubTaskData
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.dalreren.perftest.ClickUtils
import com.dalreren.perftest.CollectSuccessDialog
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.getTypefaceWithWeight
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.DetailBottomTaskViewLayoutBinding
import java.util.LinkedHashMap

class DetailBottomTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ShortDramaWelfareManager.TaskListener,
    ShortDramaWelfareManager.WelfareListener {

    private val logTag = "DetailBottomTaskView"
    /**
     * Built on first use, but the dismiss() in onDetachedFromWindow also counts as use, so
     * detaching creates the dialog even if it was never shown.
     */
    private val collectSuccessDialog: CollectSuccessDialog by lazy {
        CollectSuccessDialog(context)
    }
    /**
     * Assigned once in init and never cleared here, yet every UI update still goes through safe
     * calls on it.
     */
    private var binding: DetailBottomTaskViewLayoutBinding? = null
    private var watchedTaskListener: WatchedTaskListener? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DetailBottomTaskViewLayoutBinding.inflate(layoutInflater, this, true).apply {
            collectCoinView?.setOnClickListener {
                // Repeated taps are dropped before the network check, so a fast double tap cannot
                // start two collectCoin requests.
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }

                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastEx.makeText(
                        ConfigProvider.getInstance().getContext(),
                        R.string.common_error_network,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                val canReceiveCoin = ShortDramaWelfareManager.instance.calculateUnclaimedCoin()
                if (!(canReceiveCoin > 0 && ShortDramaWelfareManager.instance.isLoggedIn())) {
                    if (context is Activity) {
                        ShortDramaWelfareManager.instance.jumpToHalfScreenTaskPage(context)
                    }

                    reportClickEvent("todo", "点击看收益")
                    return@setOnClickListener
                }

                reportClickEvent("collect", canReceiveCoin.toString())
                // A positive coin shows the success dialog and feeds onRewardCoinChanged to reset
                // the numbers. A null or non-positive coin shows errorMsg as a toast when it is
                // non-null, and otherwise does nothing.
                ShortDramaWelfareManager.instance.collectCoin("watch_drama_task_fill") { coin, errorMsg ->
                    if (coin != null && coin > 0) {
                        collectSuccessDialog.show(coin)
                        onRewardCoinChanged(coin)
                    } else {
                        errorMsg?.let {
                            ToastEx.makeText(
                                ConfigProvider.getInstance().getContext(),
                                it,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            taskClose?.setOnClickListener {
                // Listeners are removed before the host's onClose runs, so manager updates stop
                // reaching this view. They come back on the next attach or VISIBLE change.
                unregisterWelfareListeners()
                watchedTaskListener?.onClose()
                reportClickEvent("close", "关闭")
            }
        }

        // The manager's task title replaces the layout's text only when it is present and
        // non-empty.
        ShortDramaWelfareManager.instance.getViewDramaTask()?.title?.let { dramaTitle ->
            if (dramaTitle.isNotEmpty()) {
                binding?.taskTitle?.text = dramaTitle
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both this and onVisibilityChanged can register, so attaching while visible may call the
        // manager's add methods twice for this view.
        registerWelfareListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterWelfareListeners()
        collectSuccessDialog.dismiss()
    }

    /**
     * changedView is ignored, so hiding any ancestor unregisters this view as well.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            registerWelfareListeners()
        } else {
            unregisterWelfareListeners()
        }
    }

    override fun onPlayTimeChanged(currentSecond: Long) {
        setCountDownTime(currentSecond)
    }

    override fun onSubTaskChanged(subTask: SubTaskData?) {
        // When logged out, the current sub-task's reward is added to the unclaimed coins for the
        // task total. For example, unclaimed 20 plus reward 50 gives 70. The collect button still
        // shows the view-detail label, because setCanCollectCoinNum checks login itself.
        val canReceiveCoin = ShortDramaWelfareManager.instance.calculateUnclaimedCoin()
        var totalCoin = canReceiveCoin
        if (!ShortDramaWelfareManager.instance.isLoggedIn()) {
            subTask?.let {
                totalCoin += it.reward
            }
        }

        setTaskCoinNum(totalCoin)
        setCanCollectCoinNum(canReceiveCoin)
    }

    /**
     * Public full refresh that also redraws the countdown from playTimeSeconds. Unlike
     * onSubTaskChanged, it adds the current sub-task's reward regardless of login.
     */
    fun refreshTaskInfo() {
        val canReceiveCoin = ShortDramaWelfareManager.instance.calculateUnclaimedCoin()
        var totalCoin = canReceiveCoin

        val currentTask = ShortDramaWelfareManager.instance.getCurrentSubTask()
        if (currentTask != null) {
            totalCoin += currentTask.reward
        }

        setCountDownTime(ShortDramaWelfareManager.instance.playTimeSeconds)
        setTaskCoinNum(totalCoin)
        setCanCollectCoinNum(canReceiveCoin)
    }

    override fun onPlayStarted() {

    }

    override fun onPlayStopped() {

    }

    override fun onRedPackStatusChanged(statue: ShortDramaWelfareManager.RedPackStatus) {
    }

    override fun onTaskStatusRefreshed() {
        // Same total as refreshTaskInfo (unclaimed plus current reward), without touching the
        // countdown.
        val canReceiveCoin = ShortDramaWelfareManager.instance.calculateUnclaimedCoin()
        var totalCoin = canReceiveCoin

        val currentTask = ShortDramaWelfareManager.instance.getCurrentSubTask()
        if (currentTask != null) {
            totalCoin += currentTask.reward
        }

        setTaskCoinNum(totalCoin)
        setCanCollectCoinNum(canReceiveCoin)
    }

    /**
     * Null or non-positive rewards are ignored. After a collection the unclaimed part is treated
     * as zero, so the task total becomes only the next sub-task's reward. For example, collecting
     * 40 with a next sub-task worth 60 shows 60.
     */
    override fun onRewardCoinChanged(reward: Int?) {
        reward?.let {
            if (it > 0) {
                // Set the reward to 0 after the successful collection of rewards.
                setCanCollectCoinNum(0)

                // update task coin quantity
                var totalCoin = 0L
                ShortDramaWelfareManager.instance.getCurrentSubTask()?.let { subTask ->
                    totalCoin += subTask.reward
                }

                setTaskCoinNum(totalCoin)
                // No remaining sub-task means every task is finished, and the host is told so.
                if (ShortDramaWelfareManager.instance.getCurrentSubTask() == null) {
                    watchedTaskListener?.onAllTasksDone()
                }
            }
        }
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        // Same total as onTaskStatusRefreshed; the login value itself is not used, because the
        // isLoggedIn checks inside setCanCollectCoinNum decide the button.
        val canReceiveCoin = ShortDramaWelfareManager.instance.calculateUnclaimedCoin()
        var totalCoin = canReceiveCoin
        ShortDramaLogger.i(logTag, "onLogin canReceiveCoin = $canReceiveCoin")
        ShortDramaWelfareManager.instance.getCurrentSubTask()?.let { subTask ->
            totalCoin += subTask.reward
        }

        setTaskCoinNum(totalCoin)
        setCanCollectCoinNum(canReceiveCoin)
    }

    fun setWatchedTaskListener(listener: WatchedTaskListener) {
        watchedTaskListener = listener
    }

    private fun registerWelfareListeners() {
        ShortDramaWelfareManager.instance.addWelfareListener(this)
        ShortDramaWelfareManager.instance.addTaskListener(this)
    }

    private fun unregisterWelfareListeners() {
        ShortDramaWelfareManager.instance.removeWelfareListener(this)
        ShortDramaWelfareManager.instance.removeTaskListener(this)
    }

    private fun setCountDownTime(currentSecond: Long) {
        // condition is read as the target play time in seconds. With no sub-task the target is 0,
        // so any positive play time shows the completed state.
        val totalSeconds = ShortDramaWelfareManager.instance.getCurrentSubTask()?.condition?.toLong() ?: 0L
        // Only strictly exceeding the target counts as complete. With condition 300, 120 seconds
        // shows convertSecondsToHMS(180), and 300 seconds still shows a countdown of 0.
        if (currentSecond > totalSeconds) {
            binding?.taskSubtitleLayout?.visibility = GONE
            binding?.allTaskComplete?.visibility = VISIBLE
        } else {
            binding?.taskSubtitleLayout?.visibility = VISIBLE
            binding?.allTaskComplete?.visibility = GONE
            binding?.countDownTimer?.text = TimeUtils.convertSecondsToHMS(totalSeconds - currentSecond)
        }
    }

    private fun setTaskCoinNum(coin: Long) {
        // Any red-pack status other than NORMAL switches to the completed state and leaves the old
        // coin text unchanged.
        if (ShortDramaWelfareManager.instance.redPackStatus == ShortDramaWelfareManager.RedPackStatus.NORMAL) {
            binding?.taskCoin?.text = coin.toString()
        } else {
            binding?.taskSubtitleLayout?.visibility = GONE
            binding?.allTaskComplete?.visibility = VISIBLE
        }
    }

    private fun setCanCollectCoinNum(coin: Long) {
        // A logged-out user, or one with zero or fewer coins, gets the view-detail label and no
        // number. Otherwise the button reads collect and shows the amount at font weight 900.
        if (ShortDramaWelfareManager.instance.isLoggedIn()) {
            if (coin <= 0) {
                binding?.collectCoinView?.text = ResourceResolver.getString(R.string.short_drama_view_detail)
                binding?.collectCoinNum?.visibility = GONE
            } else {
                binding?.collectCoinView?.text = ResourceResolver.getString(R.string.short_drama_collect)
                binding?.collectCoinNum?.let {
                    it.visibility = VISIBLE
                    it.text = coin.toString()
                    it.typeface = getTypefaceWithWeight(900)
                }
            }
        } else {
            binding?.collectCoinView?.text = ResourceResolver.getString(R.string.short_drama_view_detail)
            binding?.collectCoinNum?.visibility = GONE
        }
    }

    private fun reportClickEvent(type: String, clickName: String) {
        // LinkedHashMap keeps the keys in insertion order; the module location is fixed to the
        // same value passed to collectCoin.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["clickType"] = type
        params["clickName"] = clickName
        params["taskModuleLocation"] = "watch_drama_task_fill"
        ShortDramaWelfareManager.instance.reportTaskClick(params)
    }

    /**
     * onClose follows the close button; onAllTasksDone follows a successful collection that leaves
     * no current sub-task.
     */
    interface WatchedTaskListener {
        fun onClose()

        fun onAllTasksDone()
    }
}
