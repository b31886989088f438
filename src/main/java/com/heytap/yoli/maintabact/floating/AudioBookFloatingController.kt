/*
 * Shows, updates and hides an audiobook floating window on the main tab screen in response to
 * LiveDataBus events. Nothing reacts until observeBusEvents registers its seven observers. These
 * observers cache the latest FloatingAudioBookParam and AudioBookPlayInfo and route play, state
 * and close events to handlers. The handlers create the window on the first successful show and
 * reuse it afterwards. Show and hide report through IAudioBookServiceProvider, while exposure and
 * click reports go through IVoiceBookModuleProvider with the current tab fragment's page
 * parameters.
 */
package com.heytap.yoli.maintabact.floating

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.commoninterface.data.voicebook.FloatingAudioBookParam
import com.heytap.yoli.commoninterface.voicebook.IAudioBookServiceProvider
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.maintabact.MainTabNavigationManager
import com.heytap.yoli.maintabact.R
import com.dalreren.perftest.FloatingWindowFactory
import com.dalreren.perftest.ProviderRegistry
import com.melvalor.drama.provider.IVoiceBookModuleProvider

/**
 * 听书悬浮窗控制器
 *
 * 职责：
 * - 管理 AudioBookFloatingWindow 的生命周期（创建、显示、销毁）
 * - 监听听书数据事件（播放信息、播放状态、关闭事件等）
 * - 通过 Provider 完成统计上报
 */
class AudioBookFloatingController(
    private val activity: AppCompatActivity,
    private val container: ViewGroup,
    private val tabManager: MainTabNavigationManager
) {

    companion object {
        /**
         * Log tag for every ShortDramaLogger call in this controller.
         */
        const val TAG = "AudioBookFloatingController"
    }

    // ========== 私有状态 ==========

    private var floatingParam: FloatingAudioBookParam? = null
    /**
     * Latest chapter info. It is kept even while no window exists, so a window created later can
     * receive it and the report methods can use it.
     */
    private var playInfo: AudioBookPlayInfo? = null
    /**
     * Null until showFloatingView creates a window. It is set back to null by clearFloatingWindow,
     * and the next show then builds a new window.
     */
    private var floatingWindow: AudioBookFloatingWindow? = null

    // ========== 事件观察注册 ==========

    /**
     * 注册 LiveDataBus 事件监听，以 Activity 作为 LifecycleOwner
     */
    fun observeBusEvents() {
        // Five of these channels are registered with observeSticky and two with observe, all with
        // the activity as owner.
        registerShouldShowFloatWidgetObserver()
        registerCurrentChapterWidgetObserver()
        registerAudioBookFloatingShowObserver()
        registerPlayStateObserver()
        registerCloseFloatingWidgetObserver()
        registerShowFloatingViewObserver()
        registerHideFloatingViewObserver()
    }

    /**
     * 注册事件：播放数据变化
     */
    private fun registerShouldShowFloatWidgetObserver() {
        LiveDataBus.get()
            .with("event_should_show_float_widget", FloatingAudioBookParam::class.java)
            .observeSticky(activity) { param ->
                handleFloatingParam(param)
            }
    }

    /**
     * 注册事件：记录最新播放内容
     */
    private fun registerCurrentChapterWidgetObserver() {
        LiveDataBus.get()
            .with("voice_book_play_current_chapter", AudioBookPlayInfo::class.java)
            .observeSticky(activity) { info ->
                handlePlayInfo(info)
            }
    }

    /**
     * 注册事件：显示悬浮控件
     */
    private fun registerAudioBookFloatingShowObserver() {
        LiveDataBus.get()
            .with("audio_book_floating_show", Boolean::class.java)
            .observeSticky(activity) { isPlaying ->
                handlePlayingState(isPlaying)
            }
    }

    /**
     * 注册事件：悬浮窗状态变化
     */
    private fun registerPlayStateObserver() {
        LiveDataBus.get()
            .with("audio_book_play_state", Int::class.java)
            .observeSticky(activity) { state ->
                handleWindowState(state)
            }
    }

    /**
     * 注册事件：关闭悬浮窗
     */
    private fun registerCloseFloatingWidgetObserver() {
        LiveDataBus.get()
            .with("event_close_floating_widget")
            .observeSticky(activity) { params ->
                handleCloseEvent(params)
            }
    }

    /**
     * 注册事件：听书播放器播放状态
     */
    private fun registerShowFloatingViewObserver() {
        LiveDataBus.get().with("voice_book_play_state", Int::class.java)
            .observe(activity) { state ->
                handleVoiceBookState(state)
            }
    }

    /**
     * 注册事件：关闭悬浮窗
     */
    private fun registerHideFloatingViewObserver() {
        LiveDataBus.get().with("voice_book_close")
            .observe(activity) { params ->
                handleVoiceBookClose(params)
            }
    }

    // ========== 事件处理（私有） ==========

    /**
     * 处理悬浮窗参数
     */
    private fun handleFloatingParam(param: FloatingAudioBookParam) {
        floatingParam = param
        // The onClose listener posts a param with isPlaying = false on this same channel, so that
        // value also arrives here.
        if (param.isPlaying) {
            showFloatingView()
        } else {
            hideFloatingView()
        }
    }

    /**
     * 处理播放信息
     */
    private fun handlePlayInfo(info: AudioBookPlayInfo) {
        playInfo = info
        // With no window yet, the value is only cached.
        floatingWindow?.setPlayInfo(info)
    }

    /**
     * 处理播放状态（控制显示/隐藏）
     */
    private fun handlePlayingState(isPlaying: Boolean) {
        // Visibility follows the boolean alone, but showFloatingView still bails out if the cached
        // param has no bookInfo.
        if (isPlaying) showFloatingView() else hideFloatingView()
    }

    /**
     * 处理窗口状态
     */
    private fun handleWindowState(state: Int) {
        // If no window exists the state is dropped, and a window created later starts at state 0
        // regardless.
        floatingWindow?.state = state
    }

    /**
     * 处理听书播放器播放状态，状态为 8 时将按钮置为未播放。
     */
    private fun handleVoiceBookState(state: Int?) {
        // Only the value 8 is acted on. Null and all other values are ignored.
        if (state == 8) {
            floatingWindow?.updatePlayState(false)
        }
    }

    /**
     * 处理关闭事件
     */
    private fun handleCloseEvent(@Suppress("UNUSED_PARAMETER") params: Any?) {
        // hideFloatingView runs first, while the reference still exists, so its out-flow hide
        // report is sent. The reference is then dropped without calling close on the window.
        hideFloatingView()
        clearFloatingWindow()
        removeAllObservers()
    }

    /**
     * 听书播放器关闭时，关闭主页悬浮窗UI
     */
    private fun handleVoiceBookClose(@Suppress("UNUSED_PARAMETER") params: Any?) {
        ShortDramaLogger.e(TAG) { "closeFloatingLayout" }
        // The window is closed but the reference is kept.
        floatingWindow?.close()
    }

    // ========== 核心渲染逻辑 ==========

    /**
     * 显示悬浮控件
     */
    private fun showFloatingView() {
        var param = floatingParam
        // Covers both a missing param and a param without bookInfo.
        if (param?.bookInfo == null) {
            ShortDramaLogger.e(TAG) { "showAudioBookFloatView bookInfo is null" }
            // Any existing window is closed, but the reference is kept.
            floatingWindow?.close()
            return
        }

        val floatingWindow = this.floatingWindow
        if (floatingWindow != null) {
            ShortDramaLogger.e(TAG) { "initDragLayout just show it" }
            bringToFront(floatingWindow)
            refreshFloatingView()
            // The current bookInfo is rebound on every show, so a changed book replaces the old
            // one in the reused window.
            floatingWindow.bindAudioBook(param.bookInfo)
            // The window's own isPlaying value is applied again.
            floatingWindow.updatePlayState(floatingWindow.isPlaying)
            reportPlayExposure()
            return
        }
        val moduleParams = ModuleParams(
            moduleID = "tingshu_out_flow",
            moduleName = "out_flow_tingshu"
        )
        // The container must hold a view with this id, because the result is typed as non-null
        // ViewGroup.
        val contentView: ViewGroup = container.findViewById(R.id.realcontent)
        this.floatingWindow = FloatingWindowFactory.create(activity, contentView, moduleParams)?.apply {
            visible = true
            // The bus's current boolean is preferred. The window's own isPlaying is used only when
            // that value is null.
            updatePlayState(LiveDataBus.get()
                .with("event_voice_book_is_playing", Boolean::class.java)
                .value ?: this.isPlaying)
            // The window starts at state 0, the value refreshFloatingView checks before reporting
            // out-flow show.
            state = 0
            bindAudioBook(param.bookInfo)
            // The chapter that arrived while no window existed: the cover opens the book on it.
            this@AudioBookFloatingController.playInfo?.let { setPlayInfo(it) }
            reportPlayExposure()
            setOnCloseListener(object : AudioBookFloatingWindow.PlaybackCloseListener {
                override fun onClose() {
                    // The reference is cleared before posting, so the hide that the posted
                    // isPlaying = false triggers finds no window and reports nothing.
                    clearFloatingWindow()
                    LiveDataBus.get()
                        .with("event_should_show_float_widget", FloatingAudioBookParam::class.java)
                        .postValue(FloatingAudioBookParam(isPlaying = false))
                    reportVideoClick("videoState","close")
                    removeAllObservers()
                }

                override fun onPlayStateChanged(isPlaying: Boolean) {
                    // The label is the opposite of the new state: isPlaying = true sends "pause",
                    // false sends "play".
                    reportVideoClick("videoState", if (isPlaying) "pause" else "play")
                }
            })
            // Removes state-driven animations from the content layout.
            contentLayout.stateListAnimator = null
            refreshFloatingView()
        }
    }

    /**
     * 将悬浮窗内容置于最前
     */
    private fun bringToFront(floatingWindow: AudioBookFloatingWindow) {
        floatingWindow.contentLayout.bringToFront()
    }

    // ========== 显示与隐藏 ==========

    /**
     * 显示悬浮控件，窗口状态为 0 时上报出流展开
     */
    fun refreshFloatingView() {
        // Does nothing without a window.
        val floatingWindow = this.floatingWindow ?: return
        floatingWindow.show()
        ShortDramaLogger.e(TAG) { "playingStateBeforeSwitch: ${floatingWindow.state}" }
        if (floatingWindow.state == 0) {
            reportOutFlowShow()
        }
    }

    /**
     * 隐藏悬浮控件，可见时先按播放状态更新窗口状态
     */
    fun hideFloatingView() {
        val floatingWindow = this.floatingWindow
        if (floatingWindow != null) {
            // The state is only recomputed when the window is currently visible. Hiding an already
            // hidden window keeps its old state but still reports out-flow hide.
            if (floatingWindow.visible) {
                val windowState = if (!floatingWindow.isPlaying) 1 else 0;
                floatingWindow.state = windowState
            }
            floatingWindow.hide()
            reportOutFlowHide()
        }
    }

    // ========== 统计上报（通过 Provider） ==========

    /**
     * 上报播放页面暴露
     */
    private fun reportPlayExposure() {
        // Both the cached chapter and a current fragment implementing PageStatistics are needed.
        // If either is missing, nothing is reported.
        val info = playInfo ?: return
        val page = tabManager.getCurrentFragment() as? PageStatistics ?: return
        ProviderRegistry.getProvider(IVoiceBookModuleProvider::class.java)
            .openAudioPlayer(info, page.pageParams())
    }

    /**
     * 上报播放页点击事件
     * @param clickType 点击类型
     * @param clickName 点击名称
     */
    fun reportVideoClick(clickType: String,clickName: String) {
        // Same preconditions as reportPlayExposure. Without playInfo, click events are silently
        // dropped.
        val info = playInfo ?: return
        val page = tabManager.getCurrentFragment() as? PageStatistics ?: return
        ProviderRegistry.getProvider(IVoiceBookModuleProvider::class.java)
            .reportAudioPlayClick(info, page.pageParams(), clickType,clickName)
    }

    /**
     * 上报悬浮窗出流展开
     */
    private fun reportOutFlowShow() {
        // Passes 1, where the hide report passes 3. Both use the same bookId and the module IDs
        // given to the window factory.
        ProviderRegistry.getProvider(IAudioBookServiceProvider::class.java)
            .openVoiceBookPage(
                activity,
                1,
                bookId = "out_flow_tingshu_small",
                params = ModuleParams(
                    moduleID = "tingshu_out_flow",
                    moduleName = "out_flow_tingshu"
                ),
            )
    }

    /**
     * 上报悬浮窗出流隐藏
     */
    private fun reportOutFlowHide() {
        ProviderRegistry.getProvider(IAudioBookServiceProvider::class.java)
            .openVoiceBookPage(
                activity,
                3,
                bookId = "out_flow_tingshu_small",
                params = ModuleParams(
                    moduleID = "tingshu_out_flow",
                    moduleName = "out_flow_tingshu"
                ),
            )
    }

    // ========== 资源清理 ==========

    /**
     * 清除悬浮窗引用
     */
    private fun clearFloatingWindow() {
        // Only the reference is dropped here. The window's view is not touched.
        floatingWindow = null
    }

    /**
     * 从 LiveDataBus 移除悬浮窗相关事件
     */
    private fun removeAllObservers() {
        // Six of the seven keys registered in observeBusEvents are passed to remove.
        // voice_book_close is not among them.
        LiveDataBus.get().remove("event_close_floating_widget")
        LiveDataBus.get().remove("audio_book_play_state")
        LiveDataBus.get().remove("audio_book_floating_show")
        LiveDataBus.get().remove("voice_book_play_current_chapter")
        LiveDataBus.get().remove("event_should_show_float_widget")
        LiveDataBus.get().remove("voice_book_play_state")
    }
}
