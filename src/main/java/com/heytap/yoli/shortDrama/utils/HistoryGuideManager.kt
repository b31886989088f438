/*
 * Decides whether a "continue watching" guide bar can be shown inside a given ViewGroup, fetches
 * its data when needed, builds and styles the bar, and dismisses it on close, on click or after a
 * delay. Callers must first supply a context with setContext and set the visible and data-loaded
 * flags; otherwise the gate or the build steps return early. handleHistoryGuideView passes through
 * shouldShowHistoryGuide, and then either starts loadHistoryGuide, which fills guideLiveData, or
 * shows the bar from the data already held. Close counts and the close time are persisted in
 * AppSpStore, so they cap how often the bar appears across sessions within a configured number of
 * days.
 */
package com.heytap.yoli.shortDrama.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.heytap.common.image.utils.PictureColorUtils
import com.heytap.common.utils.TimeUtils
import com.heytap.common.utils.getDp
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.guide.HistoryGuideInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.repository.ShortDramaRepository
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.findPageParams
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.ui.ShortDramaFeedHistoryGuideView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

object HistoryGuideManager {

    private const val TAG = "HistoryGuideManager"
    const val HISTORY_GUIDE_KEY = "historyGuide"
    const val THEATER_DRAMA = "theaterDrama"
    private const val HOME_FEED = "homeFeed"

    /**
     * visible and dataLoaded are set only by callers through markVisible/markNotVisible and
     * setDataLoaded; isVisibleAndLoaded requires both to be true.
     */
    private var visible = false
    private var dataLoaded = false
    /**
     * True while a request is in flight, so handleHistoryGuideView does not start a second fetch.
     */
    private var loading = false
    /**
     * Set once a bar has been added and not reset anywhere here, so after the first showing
     * canShowGuide always refuses while this object lives.
     */
    private var hasShownGuideView = false
    /**
     * Assigned after the first bar is built and never cleared here, so showHistoryGuideView
     * creates at most one bar; the weak reference keeps this singleton from holding the view
     * alive.
     */
    private var guideViewRef: WeakReference<ShortDramaFeedHistoryGuideView>? = null
    /**
     * Weakly held page context; when it is missing or collected, the activity, context and
     * lifecycle owner lookups yield null and showing stops early.
     */
    private var contextRef: WeakReference<ItemContext>? = null
    /**
     * Holds the last non-null guide fetched; it is written only on the main thread and read
     * directly through value, not observed, in this object.
     */
    val guideLiveData: MutableLiveData<HistoryGuideInfo> = MutableLiveData()
    val repository = ShortDramaRepository()
    /**
     * A single shared instance, so removeCallbacks cancels exactly the callback that postDelayed
     * queued.
     */
    private val historyGuideViewDisRunnable = Runnable { onDismissRunnable() }

    fun markVisible() {
        visible = true
    }

    fun markNotVisible() {
        visible = false
    }

    fun setDataLoaded(loaded: Boolean) {
        dataLoaded = loaded
    }

    fun setContext(context: ItemContext) {
        contextRef = WeakReference(context)
    }

    fun isDataLoaded(): Boolean {
        return dataLoaded
    }

    /**
     * needAutoJump is passed on both as the feed/theater switch for the request and as the feed
     * flag that forces the dark style.
     */
    fun handleHistoryGuideView(
        doRequest: Boolean = false,
        viewGroup: ViewGroup,
        needAutoJump: Boolean,
    ) {
        if (!shouldShowHistoryGuide(viewGroup)) {
            return
        }

        val historyGuideInfo = guideLiveData.value
        ShortDramaLogger.e(TAG) {
            "handleHistoryGuideView 请求数据是否为空：${historyGuideInfo == null}," +
                    "doRequest:$doRequest,展示时间：${historyGuideInfo?.autoDismissTime}" +
                    ",接口是否正在加载：$loading"
        }
        when {
            // Only fetches when asked to, with no data cached and no request running; this call
            // then shows nothing, and a later call reaches the next branch once guideLiveData is
            // filled.
            doRequest && historyGuideInfo == null && !loading -> {
                loadHistoryGuide(needAutoJump)
            }

            (historyGuideInfo != null && historyGuideInfo.autoDismissTime > 0 &&
                    historyGuideInfo.historyInfo.shortDrama.id != "-1") -> {
                // autoDismissTime arrives in seconds and is converted to milliseconds, e.g. 5
                // becomes 5000; a non-positive time or a drama id of "-1" means nothing is shown.
                showHistoryGuideView(historyGuideInfo.autoDismissTime * 1000L, viewGroup, needAutoJump)
            }
        }
    }

    /**
     * The loading flag is raised on the caller's thread and lowered on Main in finally, so it
     * clears even when the request throws; a null result leaves guideLiveData unchanged.
     */
    fun loadHistoryGuide(isFeed: Boolean) {
        loading = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val historyGuideInfo =
                    repository.getShortDramaHistoryGuide(
                        HISTORY_GUIDE_KEY,
                        if (isFeed) HOME_FEED else THEATER_DRAMA
                    )
                historyGuideInfo?.let {
                    withContext(Dispatchers.Main) {
                        guideLiveData.value = historyGuideInfo
                    }
                }
            } finally {
                withContext(Dispatchers.Main) {
                    loading = false
                }
            }
        }
    }

    /**
     * Persisted limits and mode are checked first, then the page flags, then the view state.
     */
    private fun shouldShowHistoryGuide(view: ViewGroup): Boolean {
        if (!canShowGuide()) return false
        if (!isVisibleAndLoaded()) return false
        if (!isViewAttachable(view)) return false
        ShortDramaLogger.i(TAG, "shouldShowHistoryGuide:true")
        return true
    }

    private fun canShowGuide(): Boolean {
        if (hasShownGuideView) {
            ShortDramaLogger.i(TAG, "shouldShowHistoryGuide:false,hasShownHistoryGuideView")
            return false
        }

        // Must run before the limit check so that an expired close window zeroes the count before
        // it is compared.
        resetCloseDay()

        if (isCloseLimitReached()) {
            ShortDramaLogger.i(TAG, "shouldShowHistoryGuide:false,close number limit")
            return false
        }

        if (AppSpStore.isBasicFunctionMode()) {
            ShortDramaLogger.i(TAG, "shouldShowHistoryGuide:false,use basic function mode")
            return false
        }

        return true
    }

    /**
     * When hasExceededDays reports that the stored close time is older than the configured day
     * count, the persisted close count goes back to 0 and the guide may appear again.
     */
    private fun resetCloseDay() {
        val watchRecordCardCloseTime = AppSpStore.getWatchRecordCardTime()
        if (TimeUtils.hasExceededDays(
                watchRecordCardCloseTime,
                ShortDramaConfigManager.instance.watchRecordCardCloseDay
            )
        ) {
            ShortDramaLogger.e(TAG) {
                "validObj Exceeded day：${ShortDramaConfigManager.instance.watchRecordCardCloseDay}"
            }
            AppSpStore.setRealWatchRecordCardCloseNumber(0)
        }
    }

    private fun isCloseLimitReached(): Boolean {
        // For example, with a limit of 2, the guide is suppressed after two user closes until
        // resetCloseDay clears the count.
        return AppSpStore.getRealWatchRecordCardCloseNumber() >= ShortDramaConfigManager.instance.watchRecordCardCloseNumber
    }

    private fun isVisibleAndLoaded(): Boolean {
        if (!visible) {
            ShortDramaLogger.i(TAG, "shouldShowHistoryGuide:false,not visible")
            return false
        }

        if (!dataLoaded) {
            ShortDramaLogger.i(TAG, "shouldShowHistoryGuide:false,data not loaded")
            return false
        }

        return true
    }

    private fun isViewAttachable(view: ViewGroup): Boolean {
        if (view.parent == null) {
            ShortDramaLogger.i(TAG, "shouldShowHistoryGuide:false,view parent is null")
            return false
        }

        // With no fragment in the context this check is skipped; only a fragment that exists but
        // is not added blocks showing.
        val fragment = contextRef?.get()?.fragment
        if (fragment != null && !fragment.isAdded) {
            ShortDramaLogger.i(TAG, "shouldShowHistoryGuide:false,fragment not added")
            return false
        }

        if (!view.isAttachedToWindow) {
            ShortDramaLogger.i(TAG, "shouldShowHistoryGuide:false,view is null or not attachedToWindow")
            return false
        }

        return true
    }

    @SuppressLint("SetTextI18n")
    private fun showHistoryGuideView(autoDismissTime: Long, view: ViewGroup, needAutoJump: Boolean) {
        // A bar built earlier blocks any new one; data, drama and activity must all be present or
        // the call returns quietly.
        if (guideViewRef == null) {
            val historyGuideInfo = guideLiveData.value ?: return
            val shortDramaInfo = historyGuideInfo.historyInfo?.shortDrama ?: return
            val shortDramaActivity = contextRef?.get()?.activity ?: return
            // runOnUiThread runs the block immediately when already on the UI thread, otherwise it
            // posts it.
            shortDramaActivity.runOnUiThread {
                showGuideOnUiThread(needAutoJump, autoDismissTime, view, shortDramaInfo)
            }
        }
    }

    private fun showGuideOnUiThread(
        needAutoJump: Boolean,
        autoDismissTime: Long,
        view: ViewGroup,
        shortDramaInfo: ShortDramaInfo,
    ) {
        // The state line joins the continue title, the episode number from playIndex and the
        // episode label, e.g. "<title> 3 <label>"; clicking the bar runs jumpToDetail.
        showHistoryGuideSnackBar(
            isFeed = needAutoJump,
            duration = autoDismissTime.toInt(),
            view,
            shortDramaInfo.title,
            ResourceResolver.instance.getString(R.string.yl_short_drama_feed_continue_history_title) +
                    " ${shortDramaInfo.playIndex} ${ResourceResolver.instance.getString(R.string.yl_short_drama__feed_episode)}",
            shortDramaInfo.coverImageUrl
        ) { jumpToDetail() }
    }

    private fun showHistoryGuideSnackBar(
        isFeed: Boolean,
        duration: Int,
        view: ViewGroup,
        title: String,
        state: String,
        coverUrl: String,
        clickAction: () -> Unit,
    ) {
        // Only shown when a snackbar container exists above the view
        findSnackBarContainer(view) ?: return
        // The container found above only gates showing; the bar itself is added to the passed
        // view.
        val contentContext = contextRef?.get()?.context ?: return
        val guideView = ShortDramaFeedHistoryGuideView(contentContext)
        guideView.setTitle(title)
        guideView.setState(state)
        guideView.setCoverImage(coverUrl)
        guideView.setOnJumpToDetailClickListener { onJumpClick(clickAction, it) }
        guideView.setOnCloseClickListener { onCloseClick(guideView, it) }

        // Marked before adding, so every later handleHistoryGuideView call fails canShowGuide.
        hasShownGuideView = true

        // Full width, wrapped height, pinned to the parent's bottom; the bottomToBottom constraint
        // only takes effect when the view is a ConstraintLayout.
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        view.addView(guideView, params)

        // Exposure is reported once, when the bar is added and before any styling.
        guideLiveData.value?.historyInfo?.shortDrama?.let { reportExposure(it) }

        // With the default color configured, the fixed light/dark theme applies at once; otherwise
        // a tint is taken from the cover image off the main thread.
        if (ShortDramaConfigManager.instance.isWatchRecordCardColorDefault()) {
            ShortDramaLogger.e(TAG) { "设置默认色 是否是外流：$isFeed" }
            applyThemeStyle(isFeed, guideView, duration.toLong())
        } else {
            ShortDramaLogger.e(TAG) { "设置封面图取色" }

            // The coroutine is bound to the owner's lifecycle and is cancelled with it; with no
            // owner, no styling, showHistory or auto-dismiss is scheduled.
            val owner = contextRef?.get()?.lifecycleOwner
            owner?.lifecycleScope?.launch(Dispatchers.IO) {
                val takeTintColor = PictureColorUtils.takeUrlColorTint(coverUrl)
                ShortDramaLogger.e(TAG) { "获取的颜色值colorTint：$takeTintColor,透明色的色值：${Color.TRANSPARENT}" }
                withContext(Dispatchers.Main) {
                    // A result of 0 (the same value as Color.TRANSPARENT) counts as no color found
                    // and falls back to the fixed theme.
                    if (takeTintColor == 0) {
                        applyThemeStyle(isFeed, guideView, duration.toLong())
                    } else {
                        (guideView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                            bottomMargin = com.heytap.common.utils.getDp(8)
                            leftMargin = com.heytap.common.utils.getDp(12)
                            rightMargin = com.heytap.common.utils.getDp(12)
                        }.apply { guideView.layoutParams = this }

                        guideView.setTitleColor(ResourceResolver.instance.getColor(R.color.yl_white_color))
                        guideView.setStateColor(ResourceResolver.instance.getColor(R.color.yl_color_000000))
                        guideView.setButtonTextColor(takeTintColor)
                        guideView.setButtonBg(ResourceResolver.instance.getDrawable(R.drawable.yl_drama_feed_guide_btn_bg_white))
                        guideView.setCloseImgColorTint(ResourceResolver.instance.getColor(R.color.yl_color_80_ffffff))

                        // The root gets a rectangle with 12dp rounded corners, filled with the
                        // extracted tint.
                        val gradientDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadius = getDp(12).toFloat()
                            setColor(takeTintColor)
                        }
                        guideView.getHistoryRootView().background = gradientDrawable
                        guideView.getHistoryBgView().background = ResourceResolver.instance.getDrawable(
                            R.drawable.yl_short_drama_continue_history_bg_for_color
                        )
                        guideView.setMaskViewVisible(View.VISIBLE)
                        // In this branch the bar is shown only by scheduleAutoDismiss, which calls
                        // showHistory before posting the dismiss.
                        scheduleAutoDismiss(guideView, duration.toLong())
                    }
                }
            }
        }

        guideViewRef = WeakReference(guideView)
    }

    /**
     * Walks up the parents: the first CoordinatorLayout or the FrameLayout with the content id is
     * returned at once; otherwise it returns the outermost other FrameLayout seen, or null when
     * none exists.
     */
    private fun findSnackBarContainer(view: View): ViewGroup? {
        var targetView: View? = view
        var contentContainer: ViewGroup? = null

        while (targetView != null) {
            if (targetView is CoordinatorLayout) {
                return targetView
            }

            if (targetView is FrameLayout) {
                if (targetView.id == android.R.id.content) {
                    return targetView
                }

                contentContainer = targetView
            }

            targetView = targetView.parent as? View
        }
        return contentContainer
    }

    private fun applyThemeStyle(
        enableSchedule: Boolean,
        guideView: ShortDramaFeedHistoryGuideView,
        autoDismissTime: Long,
    ) {
        // The feed page always gets the dark style; otherwise night mode decides, and without a
        // context only the feed flag counts, e.g. the theater page in day mode is light.
        val darkTheme = contextRef?.get()?.context?.let {
            enableSchedule || DeviceUtils.isNightMode(it)
        } ?: enableSchedule
        guideView.getHistoryBgView().background = ResourceResolver.instance.getDrawable(
            if (darkTheme) R.drawable.yl_short_drama_continue_history_bg_night
            else R.drawable.yl_short_drama_continue_history_bg
        )
        guideView.getHistoryBgView().alpha = 0.97f
        guideView.setTitleColor(
            ResourceResolver.instance.getColor(
                if (darkTheme) R.color.yl_white_color
                else R.color.yl_short_drama_history_title_color
            )
        )
        guideView.setStateColor(
            ResourceResolver.instance.getColor(
                if (darkTheme) R.color.yl_color_dark_mode_99ffffff
                else R.color.yl_short_drama_continue_state_color
            )
        )
        guideView.setCloseImgColorTint(
            ResourceResolver.instance.getColor(
                if (darkTheme) R.color.yl_color_dark_mode_80ffffff
                else R.color.mj_color_40_000000
            )
        )
        guideView.setButtonBg(
            ResourceResolver.instance.getDrawable(
                if (darkTheme) R.drawable.yl_drama_feed_guide_btn_bg_night
                else R.drawable.yl_drama_feed_guide_btn_bg
            )
        )
        guideView.setButtonTextColor(ResourceResolver.instance.getColor(R.color.white))
        guideView.setMaskViewVisible(View.GONE)
        // scheduleAutoDismiss below calls showHistory again before posting the dismiss.
        guideView.showHistory()

        scheduleAutoDismiss(guideView, autoDismissTime)
    }

    /**
     * time is in milliseconds; the shared runnable later calls dismissHistoryGuideSnackBar.
     */
    private fun scheduleAutoDismiss(guideView: ShortDramaFeedHistoryGuideView, time: Long) {
        guideView.showHistory()
        guideView.postDelayed(historyGuideViewDisRunnable, time)
    }

    private fun onDismissRunnable() {
        ShortDramaLogger.e(TAG) { "延时runnable执行消失" }
        dismissHistoryGuideSnackBar()
    }

    /**
     * Increments the persisted close count and stamps the close time, which feed
     * isCloseLimitReached and resetCloseDay, and cancels the pending auto-dismiss before closing.
     */
    private fun onCloseClick(guideView: ShortDramaFeedHistoryGuideView, it: View) {
        AppSpStore.setRealWatchRecordCardCloseNumber(
            AppSpStore.getRealWatchRecordCardCloseNumber() + 1
        )
        AppSpStore.setWatchRecordCardTime(System.currentTimeMillis())
        guideView.removeCallbacks(historyGuideViewDisRunnable)
        guideView.dismiss()

        guideLiveData.value?.historyInfo?.shortDrama?.let {
            reportEvent(it, "history_record_popup_close_click")
        }
    }

    /**
     * Forwards to the action passed in, which here is jumpToDetail.
     */
    private fun onJumpClick(clickAction: () -> Unit, view: View) {
        clickAction.invoke()
    }

    /**
     * Opens the detail page for the held drama and reports the click; nothing happens when
     * guideLiveData holds no value.
     */
    private fun jumpToDetail() {
        guideLiveData.value?.let {
            ShortDramaManager.instance.openDetail(
                GoDetailParams(
                    drama = it.historyInfo.shortDrama,
                    sModuleParams = buildModuleParams()
                )
            )
            reportEvent(
                it.historyInfo.shortDrama,
                "history_record_popup_click"
            )
        }
    }

    /**
     * The same module parameters tag the detail navigation, the click reports and the exposure
     * report.
     */
    private fun buildModuleParams() = ModuleParams(
        "history_record_popup",
        "history_record_popup",
        "历史记录引导条"
    )

    /**
     * Also run by the delayed runnable; it does nothing when no bar was built or the view has been
     * collected.
     */
    fun dismissHistoryGuideSnackBar() {
        ShortDramaLogger.e(TAG) { "调用了消失" }
        guideViewRef?.get()?.removeCallbacks(historyGuideViewDisRunnable)
        guideViewRef?.get()?.dismiss()
    }

    /**
     * historyRecordUI is "-1" when the default color is configured and "1" when cover-tint mode is
     * on, matching the styling branch that was chosen.
     */
    private fun reportEvent(shortDramaInfo: ShortDramaInfo, behaviorCode: String) {
        ProviderRegistry.of(IHomeModuleProvider::class.java).reportPopWindowClick(
            buildModuleParams(),
            shortDramaInfo, contextRef?.get()?.findPageParams(),
            behaviorCode,
            0,
            mutableMapOf(
                "historyRecordUI" to if (ShortDramaConfigManager.instance.isWatchRecordCardColorDefault()) {
                    "-1"
                } else "1"
            )
        )
    }

    /**
     * Carries the same historyRecordUI marker as reportEvent, so exposure and click reports can be
     * matched by style.
     */
    private fun reportExposure(shortDramaInfo: ShortDramaInfo) {
        ProviderRegistry.of(IHomeModuleProvider::class.java).reportPopWindowExpose(
            buildModuleParams(),
            shortDramaInfo,
            contextRef?.get()?.findPageParams(),
            0,
            true,
            mutableMapOf(
                "historyRecordUI" to if (ShortDramaConfigManager.instance.isWatchRecordCardColorDefault()) {
                    "-1"
                } else "1"
            )
        )
    }
}
