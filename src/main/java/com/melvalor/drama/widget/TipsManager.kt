/*
 * Shows at most one guide tooltip bubble at a time and records which guides have been seen. Each
 * public show method checks its seen flags, then calls showTip. showTip claims the shared
 * tipActive flag, builds a COUIToolTips on the main dispatcher, keeps it in tipViewRef and posts
 * its display after a delay. When the bubble appears, a callback sets currentTipType and persists
 * the seen flag, and the shared five-second autoDismissTimer starts. The timer, the close icon and
 * dismissTip all lead to the dismiss listener, which reports onTipFinished(true) and frees
 * tipActive for the next tip.
 */
package com.melvalor.drama.widget

import android.os.CountDownTimer
import android.view.View
import com.coui.appcompat.tooltips.COUIToolTips
import com.heytap.common.utils.getDp
import com.heytap.common.utils.getPx
import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.ResourceHelper
import com.melvalor.drama.R
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object TipsManager {
    private const val TAG = "TipsManager"
    /**
     * The only route to the live tooltip; showTipView, updateTipView, dismissTip and isTipShowing
     * all read it, and it is cleared when the bubble is dismissed.
     */
    private var tipViewRef: WeakReference<COUIToolTips>? = null
    /**
     * Set only once a bubble is really on screen, and cleared by dismissTip. dismissTip and
     * updateTipView ignore any type that does not match it.
     */
    private var currentTipType: TipType? = null
    /**
     * In-memory flag, lost when the process ends; showFollowGuideTip checks it together with the
     * persisted AppSpStore flag.
     */
    @JvmStatic
    var followGuideTipShown = false
    /**
     * In-memory flag that showAudioBookTip checks together with the persisted AppSpStore flag.
     */
    @JvmStatic
    var audioBookTipShown = false

    enum class TipType {
        FOLLOW_GUIDE_FEED, //关注引导气泡
        CHANNEL_GUIDE, //有声书频道引导气泡
        DEEPSEEK_GUIDE,  //DeepSeek引导气泡
        AUDIO_DRAMA_GUIDE,  //有声剧引导气泡
        SEARCH_GUIDE // 搜索页引导气泡
    }

    private fun showTip(
        targetView: View?,
        contentStr: String,
        tipType: TipType,
        direction: Int,
        offsetX: Int,
        offsetY: Int,
        postDelayShowTime: Long,
        onActualTipShown: ((COUIToolTips?) -> Unit)? = null,
        onTipFinished: ((Boolean) -> Unit)? = null
    ) {
        // tipActive is claimed here, before any asynchronous work, so a second request made before
        // the first bubble appears is also refused. Refused callers get onTipFinished(false).
        ShortDramaLogger.logInfoMsg(TAG, "showTip isTipActive:${tipActive}")
        if (tipActive) {
            ShortDramaLogger.logDebug(TAG) { "not show follow tipView TipActive callback" }
            onTipFinished?.invoke(false)
            return
        }
        tipActive = true
        // A new scope on the main dispatcher is made for each call, so the view and tooltip calls
        // below run on the main thread.
        CoroutineScope(DispatcherProvider2.mainDispatcher()).launch {
            createAndShowTipView(
                targetView,
                contentStr,
                direction,
                offsetX,
                offsetY,
                postDelayShowTime,
                showCallBack = {
                    // 当气泡真正展示时，更新状态
                    ShortDramaLogger.logInfoMsg(TAG, "气泡展示过的回调：" + tipType)
                    currentTipType = tipType
                    when (tipType) {
                        TipType.FOLLOW_GUIDE_FEED -> {
                            audioBookTipShown = true
                            AppSpStore.markFollowGuideTipShown()
                        }

                        TipType.DEEPSEEK_GUIDE -> {
                            AppSpStore.markDeepseekGuideTipShown()
                        }

                        TipType.CHANNEL_GUIDE -> {
                            val tipView = tipViewRef?.get()
                            onActualTipShown?.invoke(tipView)
                            followGuideTipShown = true
                            AppSpStore.markAudioBookTipShown()
                        }

                        TipType.AUDIO_DRAMA_GUIDE -> {
                            AppSpStore.markAudioDramaGuideTipShown()
                        }

                        TipType.SEARCH_GUIDE -> {
                            AppSpStore.markFindDramaTipsShown()
                        }
                    }
                },
                onTipFinished
            )
        }
    }

    /**
     * True from the moment showTip accepts a request until the bubble is dismissed, the target
     * view is null, or the tooltip has been collected before display. While it is true, every
     * other show request is refused.
     */
    private var tipActive = false

    private fun createAndShowTipView(
        view: View?,
        content: String,
        direction: Int,
        offsetX: Int,
        offsetY: Int,
        postDelayShowTime: Long,
        showCallBack: () -> Unit,
        onTipFinished: ((Boolean) -> Unit)? = null
    ) {
        ShortDramaLogger.logInfoMsg(TAG, "createAndShowTipView：${view == null}")
        // With a null target view nothing is created, so tipActive is cleared and the caller is
        // told that no tip was shown.
        if (view == null) {
            tipActive = false
            onTipFinished?.invoke(false)
            return
        }
        view?.let {
            val tipView = COUIToolTips(it.context).apply {
                // Touches outside the bubble do not close it. It closes only through the close
                // icon, the auto-dismiss timer or an external dismissTip call.
                setDismissOnTouchOutside(false)
                setContent(content)
                setElevationInPopupwindow(false)
                // Every dismissal path ends here, so onTipFinished(true) fires once per shown
                // bubble and the shared state is reset.
                setOnDismissListener {
                    onTipBubbleDismissed(onTipFinished)
                }
                setOnCloseIconClickListener {
                    onCloseIconClicked()
                }
            }
            // The tooltip is held weakly here; the delayed show below keeps it reachable until it runs.
            tipViewRef = WeakReference(tipView)

            // 延迟显示气泡
            it.postDelayed({
                // showTipView reaches the tooltip only through tipViewRef, so the reference is set
                // to this tooltip again just before showing it.
                tipViewRef = WeakReference(tipView)
                showTipView(it, direction, offsetX, offsetY, showCallBack)
            }, postDelayShowTime)
        }
    }

    private fun onTipBubbleDismissed(onTipFinished: ((Boolean) -> Unit)?) {
        ShortDramaLogger.logInfoMsg(TAG, "气泡消失回调")
        onTipFinished?.invoke(true)
        tipViewRef = null
        tipActive = false
    }

    private fun onCloseIconClicked() {
        // The timer is cancelled again after dismissTip, because dismissTip skips its own cancel
        // when the type does not match.
        dismissTip(currentTipType)
        autoDismissTimer.cancel()
    }

    private fun showTipView(
        view: View,
        direction: Int,
        offsetX: Int,
        offsetY: Int,
        showCallBack: () -> Unit
    ) {
        val tipView = tipViewRef?.get()
        val timer = tipView?.run {
            // The single shared timer is restarted, so each shown bubble gets a full five seconds.
            autoDismissTimer.cancel()
            ShortDramaLogger.logInfoMsg(
                TAG,
                "createAndShowTipView show " + Thread.currentThread().name
            )
            showWithDirection(
                view, direction,
                true, offsetX, offsetY
            )
            setBackgroundColor(ResourceHelper.getColor(com.melvalor.drama.R.color.global_bg))
            showCallBack.invoke()
            autoDismissTimer.start()
        }
        // timer holds the result of autoDismissTimer.start(), so it is null only when the tooltip
        // was already collected. In that case tipActive is freed so that later tips can still
        // show.
        if (timer == null) {
            tipActive = false
            ShortDramaLogger.logWarnMsg(TAG, "tipView 已被回收，无法展示气泡")
        }
    }

    /**
     * Counts AUTO_DISMISS_MS (5000 ms) in TICK_INTERVAL_MS (1000 ms) steps and does nothing on
     * each tick. When it finishes, it dismisses whatever type is current.
     */
    private val autoDismissTimer = object : CountDownTimer(
        AUTO_DISMISS_MS, TICK_INTERVAL_MS
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // 暂不处理
        }

        override fun onFinish() {
            cancel()
            dismissTip(currentTipType)
        }
    }

    fun updateTipView(updateTipType: TipType, x: Int, y: Int, width: Int, height: Int) {
        ShortDramaLogger.logInfoMsg(
            TAG,
            "updateTipView params:" + updateTipType + ",currentShowTipType:" + currentTipType
        )
        // Requests for any other type are ignored, so a caller cannot move a bubble that belongs
        // to a different guide.
        if (updateTipType == currentTipType) {
            val tipView = tipViewRef?.get()
            tipView?.update(x, y, width, height) // 更新逻辑
        }
    }

    /**
     * 提供给外部的tipView全局销毁接口
     */
    fun dismissTip(type: TipType?) {
        ShortDramaLogger.logInfoMsg(
            TAG,
            "dismissTip:是否正在展示${isTipShowing()}，类型：${type}," +
                "当前类型：${currentTipType}"
        )
        // Nothing happens unless a bubble is visible and its type matches. dismiss() then triggers
        // onTipBubbleDismissed, which clears tipViewRef and tipActive.
        if (isTipShowing()
            && type == currentTipType
        ) {
            autoDismissTimer.cancel()
            tipViewRef?.get()?.dismiss()
            currentTipType = null
        }
    }

    fun showAudioBookTip(view: View?, onActualTipShown: (COUIToolTips?) -> Unit) {
        ShortDramaLogger.logInfoMsg(TAG, "showAudioBookTipView:${AppSpStore.isAudioBookTipShown()},${audioBookTipShown}")
        // Either the persisted flag or the in-memory flag is enough to skip the tip.
        if (AppSpStore.isAudioBookTipShown() ||
            audioBookTipShown
        ) {
            return // 已提示过，不再显示
        }
        // The onActualTipShown callback is passed along, and showTip calls it with the tooltip
        // once the CHANNEL_GUIDE bubble is displayed.
        showTip(
            view,
            ResourceHelper.getString(R.string.audio_book_text),
            TipType.CHANNEL_GUIDE,
            128,
            0,
            12,
            CHANNEL_GUIDE_DELAY_MS,
            onActualTipShown
        )
    }

    fun showAudioDramaTip(view: View?) {
        ShortDramaLogger.logInfoMsg(TAG, "showAudioDramaTip")
        // Only the persisted flag is checked here. The bubble is shown with no delay, offset 8 dp
        // on both axes.
        if (AppSpStore.isAudioDramaGuideTipShown()) {
            return // 已提示过，不再显示
        }
        showTip(
            view,
            ResourceHelper.getString(R.string.audio_drama_text),
            TipType.AUDIO_DRAMA_GUIDE,
            128,
            getDp(8),
            getDp(8),
            0
        )
    }

    fun showDeepSeekTip(view: View?) {
        ShortDramaLogger.logInfoMsg(TAG, "showDeepSeekTip")
        if (AppSpStore.isDeepseekGuideTipShown()) {
            return // 已提示过，不再显示
        }
        showTip(
            view,
            ResourceHelper.getString(R.string.deep_seek_text),
            TipType.DEEPSEEK_GUIDE,
            128,
            getDp(8),
            getDp(4),
            0
        )
    }
    /**
     * Converted once, when the object is first initialised, and reused for every search tip.
     */
    private val defaultOffsetPx: Int = getPx(14)
    /**
     * No seen flag is checked, so this tip is attempted on every call. It is still refused while
     * another tip is active.
     */
    fun showSearchTip(view: View?) {
        showTip(
            view,
            ResourceHelper.getString(R.string.search_guide_text),
            TipType.SEARCH_GUIDE,
            128,
            0,
            defaultOffsetPx,
            CHANNEL_GUIDE_DELAY_MS
        )
    }

    fun showFollowGuideTip(
        view: View?,
        followGuideTipType: TipType,
        onTipFinished: ((Boolean) -> Unit)? = null
    ) {
        // Unlike the other show methods, this path reports false to the caller when the tip is
        // skipped because it was already seen.
        if (AppSpStore.isFollowGuideTipShown() || followGuideTipShown) {
            ShortDramaLogger.logDebug(TAG) { "not show follow tipView hasShowed callback" }
            // 取消弹窗不展示
            onTipFinished?.invoke(false)
            return // 已提示过，不再显示
        }

        ShortDramaLogger.logInfoMsg(
            TAG,
            "showFollowGuideTip:${AppSpStore.isFollowGuideTipShown()},${followGuideTipShown}"
        )
        showTip(
            view,
            ResourceHelper.getString(R.string.tab_hot_drama_center_tip),
            followGuideTipType,
            16,
            0,
            -2,
            0,
            onTipFinished = onTipFinished
        )
    }

    fun isTipShowing(): Boolean {
        val tipView = tipViewRef?.get()
        // Returns false when there is no reference, when the tooltip has been collected, or when
        // it exists but is not displayed.
        return tipView != null && tipView.isShowing
    }

    /**
     * Used by both the channel guide and the search guide tips.
     */
    private const val CHANNEL_GUIDE_DELAY_MS = 500L
    private const val TICK_INTERVAL_MS = 1000L
    private const val AUTO_DISMISS_MS = 5 * 1000L // 5秒
    private const val NO_OFFSET = -2
    private const val NO_DIRECTION = 0
}
