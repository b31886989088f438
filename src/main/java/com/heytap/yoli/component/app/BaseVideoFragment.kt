/*
 * Tracks window size, split-screen, folding and interconnected-display changes through the
 * responsive UI library and forwards them to overridable hooks. Subclasses call setupViewGroups or
 * bindDefaultViewGroup once the view exists. That call stores the folding state, starts watching
 * UI status and registers one window-config observer per view group passed. Each config change
 * rebuilds the shared ResponsiveUIModel, writes width class, split type and folding state into
 * DeviceStateViewModel, sets horizontal padding and calls onWindowTypeChanged.
 */
package com.heytap.yoli.component.app

import android.app.Activity
import android.content.res.Configuration
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.coui.component.responsiveui.ResponsiveUIModel
import com.coui.component.responsiveui.status.FoldingState
import com.coui.component.responsiveui.status.FoldingStateUtil
import com.coui.component.responsiveui.window.LayoutGridWindowSize
import com.coui.responsiveui.config.ResponsiveUIConfig
import com.coui.responsiveui.config.UIConfig.Status
import com.coui.responsiveui.config.UIConfig.WindowType
import com.google.android.material.appbar.AppBarLayout
import com.heytap.common.utils.dp
import com.heytap.yoli.component.R
import com.heytap.yoli.component.app.viewmodel.DeviceStateViewModel
import com.heytap.yoli.component.utils.WindowSplitType
import com.heytap.yoli.component.utils.getWindowSplitType
import com.heytap.yoli.component.utils.isFoldDevice
import com.heytap.yoli.component.utils.isInterconnectedDisplay
import com.heytap.yoli.component.utils.isWindowResized
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.ScreenUtils2

open class BaseVideoFragment : BasePageStatisticsFragment() {

    /**
     * Assigned by the status observer on its first callback, so onDestroyView can remove it only
     * after a status has been delivered.
     */
    private var statusObserver: Observer<Status>? = null

    /**
     * Created lazily by getResponsiveUIConfig and cleared in onDestroyView, so a recreated view
     * gets a fresh instance.
     */
    private var responsiveUIConfig: ResponsiveUIConfig? = null

    private var rootGroup: ViewGroup? = null

    /**
     * Shared by every window-config observer and rebuilt from the display width on each change.
     */
    var responsiveUIModel: ResponsiveUIModel? = null
        private set

    /**
     * The hex identity hash keeps the log lines of separate instances apart.
     */
    private val logTag: String
        get() = "BaseFragment@" + Integer.toHexString(hashCode())

    @CallSuper
    open fun setupViewGroups(vararg viewGroups: ViewGroup?) {
        // Seeds the stored folding state so the first config callback compares against the state
        // at setup time.
        context?.let { deviceStateViewModel.foldingState = FoldingStateUtil.getFoldingState(it) }
        observeUIStatus()

        // Each group gets its own observer, so onWindowTypeChanged runs once per group on every
        // change. Later observers in a round see the folding state already stored by the first
        // one, so they report false.
        for (viewGroup in viewGroups) {
            val mRootView = viewGroup?.rootView
            val appBarLayout: AppBarLayout? = if (viewGroup != null && mRootView != null) {
                mRootView.findViewById(R.id.app_bar_layout)
            } else {
                null
            }
            if (appBarLayout != null) {
                // Registration is deferred through the app bar's post.
                appBarLayout.post { observeWindowType(viewGroup) }
            } else {
                observeWindowType(viewGroup)
            }
        }
    }


    @CallSuper
    open fun bindDefaultViewGroup() {
        // A null argument makes the vararg hold one null entry, which leads to the fallback
        // observer that sets no padding.
        setupViewGroups(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The uiConfig observers are bound to viewLifecycleOwner, so they need no removal here.
        statusObserver?.let { responsiveUIConfig?.uiStatus?.removeObserver(it) }
        responsiveUIConfig = null
        responsiveUIModel = null
    }

    /**
     * Scoped to this fragment's ViewModelStore.
     */
    val deviceStateViewModel: DeviceStateViewModel by lazy {
        ViewModelProvider(this).get(
            DeviceStateViewModel::class.java
        )
    }

    /**
     * Starts false, so the hook fires on the first configuration change that finds an
     * interconnected display.
     */
    private var deviceInterconnected: Boolean = false

    private fun observeWindowType(viewGroup: ViewGroup?) {
        val model = responsiveUIModel
        var hasObserver = false
        if (model == null) {
            responsiveUIModel = activity?.let {
                // Starts from a zero grid size and is rebuilt at once with the display width, so
                // the width class is set before any config callback.
                ResponsiveUIModel(it, LayoutGridWindowSize(0, 0)).apply {
                    rebuild(resources.displayMetrics.widthPixels, 0)
                    deviceStateViewModel.windowWidthSizeClass = windowSizeClass().windowWidthSizeClass
                    deviceStateViewModel.splitType = this@BaseVideoFragment.getWindowSplitType()
                }
            }
        }
        viewGroup?.let {
            // Vertical padding is captured once and reapplied on every change. For example, top 8
            // px and bottom 12 px under MEDIUM become 24dp, 8, 24dp, 12.
            val paddingTop = viewGroup.paddingTop
            val paddingBottom = viewGroup.paddingBottom
            // viewLifecycleOwner throws when no view exists, so this must run between onCreateView
            // and onDestroyView.
            getResponsiveUIConfig()?.uiConfig?.observe(viewLifecycleOwner, { uiConfig ->
                if (activity?.isFinishing == false) {
                    responsiveUIModel?.let { uiModel ->
                        uiModel.rebuild(resources.displayMetrics.widthPixels, 0)
                        deviceStateViewModel.windowWidthSizeClass = uiModel.windowSizeClass().windowWidthSizeClass
                        if (DebugConfig.DEBUG) {
                            Logger2.d(logTag,"addUIConfigObserver, after windowWidthSizeClass =${responsiveUIModel?.windowSizeClass()?.windowWidthSizeClass}")
                        }
                    }
                    when (uiConfig.windowType) {
                        WindowType.SMALL -> {
                            viewGroup.setPadding(16.dp, paddingTop, 16.dp, paddingBottom)
                        }
                        WindowType.MEDIUM -> {
                            viewGroup.setPadding(24.dp, paddingTop, 24.dp, paddingBottom)
                        }
                        WindowType.LARGE -> {
                            viewGroup.setPadding(40.dp, paddingTop, 40.dp, paddingBottom)
                        }
                        else -> {
                        }
                    }
                    val windowSplitType = this@BaseVideoFragment.getWindowSplitType()
                    deviceStateViewModel.splitType = windowSplitType
                    val foldingStateChanged = foldingStateChanged(deviceStateViewModel.foldingState)
                    if (DebugConfig.DEBUG) {
                        Logger2.d(
                            logTag,
                            "onWindowTypeChange, isFoldingStateChanged=$foldingStateChanged"
                                    + ", windowType=" + uiConfig.windowType.name
                                    + ", windowSplitType=" + windowSplitType.name
                        )
                    }
                    // Runs before the hook, so overrides see the updated screen size.
                    ScreenUtils2.updateAppScreenSize()
                    onWindowTypeChanged(foldingStateChanged, uiConfig.windowType, windowSplitType)
                }
            })?.let { hasObserver = true }
        }
        // Fallback with the same updates but no padding and no finishing check. If the config is
        // still unavailable, nothing is registered.
        if (!hasObserver) {
            getResponsiveUIConfig()?.uiConfig?.observe(viewLifecycleOwner, { uiConfig ->
                responsiveUIModel?.let { uiModel ->
                    uiModel.rebuild(resources.displayMetrics.widthPixels, 0)
                    deviceStateViewModel.windowWidthSizeClass = uiModel.windowSizeClass().windowWidthSizeClass
                    if (DebugConfig.DEBUG) {
                        Logger2.d(
                            logTag,
                            "addUIConfigObserver, after windowWidthSizeClass =${responsiveUIModel?.windowSizeClass()?.windowWidthSizeClass}"
                        )
                    }
                }
                val windowSplitType = this@BaseVideoFragment.getWindowSplitType()
                deviceStateViewModel.splitType = windowSplitType
                val foldingStateChanged = foldingStateChanged(deviceStateViewModel.foldingState)
                if (DebugConfig.DEBUG) {
                    Logger2.d(
                        logTag,
                        "onWindowTypeChange, isFoldingStateChanged=$foldingStateChanged"
                                + ", windowType=" + uiConfig.windowType.name
                                + ", windowSplitType=" + windowSplitType.name
                    )
                }
                ScreenUtils2.updateAppScreenSize()
                onWindowTypeChanged(foldingStateChanged, uiConfig.windowType, windowSplitType)
            })
        }
    }

    open fun onWindowTypeChanged(
        foldingStateChanged: Boolean,
        windowType: WindowType,
        windowSplitType: WindowSplitType
    ) {
    }

    private fun fitFoldDeviceZoomWindow() {
        //窗口改变适应可折叠设备
        if (isFoldDevice()) {
            Logger2.d(logTag, "fitFoldDeviceZoomWindowUIState")
            // 不是全屏的界面才逻辑
            activity?.let {
                // Only a resized window on a fold device calls onFoldingStateChanged from here.
                if (isWindowResized(it)) {
                    onFoldingStateChanged()
                }
            }
        }
    }

    private fun getResponsiveUIConfig(): ResponsiveUIConfig? {
        // With no activity and no cached instance, this returns null and callers skip observing.
        activity?.let {
            if (responsiveUIConfig == null) {
                responsiveUIConfig = ResponsiveUIConfig.newInstance(it)
            }
        }
        return responsiveUIConfig
    }

    private fun foldingStateChanged(currentState: FoldingState): Boolean {
        // With no context, the stored state is reused, so the result is false.
        val newFoldState = context?.let { FoldingStateUtil.getFoldingState(it) } ?: currentState
        val isFoldingStateChanged = currentState != newFoldState
        // Runs on every config callback, not only when the fold state differs.
        fitFoldDeviceZoomWindow()
        deviceStateViewModel.foldingState = newFoldState
        return isFoldingStateChanged
    }

    open fun onFoldingStateChanged() {
    }

    /**
     * 畅连设备改变的回调
     */
    open fun onDeviceInterconnectChanged(isDeviceInterconnection: Boolean) {

    }

    private fun checkDeviceInterconnection(activity: Activity) {
        val isDeviceInterconnection = isInterconnectedDisplay(activity)
        if (DebugConfig.DEBUG) {
            Logger2.d(logTag, "notifyDeviceInterconnectChanged  isDeviceInterconnection:${isDeviceInterconnection}")
        }
        if (deviceInterconnected != isDeviceInterconnection) {
            deviceInterconnected = isDeviceInterconnection
            onDeviceInterconnectChanged(isDeviceInterconnection)
        }
    }

    private fun observeUIStatus() {
        // Bound to the fragment lifecycle rather than the view's, which is why onDestroyView
        // removes it explicitly.
        getResponsiveUIConfig()?.uiStatus?.observe(this, object : Observer<Status> {
            override fun onChanged(it: Status) {
                if (DebugConfig.DEBUG) {
                    Logger2.d(logTag, "isDeviceFold: ${it.name}")
                }
                // The anonymous observer records itself, since onDestroyView has no other
                // reference to it.
                statusObserver = this
                deviceStateViewModel.uiStatus = it
                onFoldingStateChanged()

            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.apply {
            checkDeviceInterconnection(this)
        }
    }

}
