package com.heytap.yoli.component.app

import android.content.res.Configuration
import androidx.lifecycle.ViewModelProvider
import com.coui.component.responsiveui.status.FoldingStateUtil
import com.coui.responsiveui.config.ResponsiveUIConfig
import com.coui.responsiveui.config.UIConfig.WindowType
import com.heytap.yoli.component.app.viewmodel.DeviceStateViewModel
import com.heytap.yoli.component.utils.WindowSplitType
import com.heytap.yoli.component.utils.getWindowSplitType
import com.dalreren.perftest.Logger3

/**
 * Activity counterpart of [BaseVideoFragment]: keeps the responsive UI configuration of the window
 * and the device state (window type, split type, folding state) in [deviceStateViewModel], and
 * tells subclasses about window type changes once they call [initWindowTypeObserver].
 */
open class BaseVideoActivity : BasePageStatisticsActivity() {

    private var responsiveUIConfig: ResponsiveUIConfig? = null

    val deviceStateViewModel: DeviceStateViewModel by lazy {
        ViewModelProvider(this).get(DeviceStateViewModel::class.java)
    }

    /**
     * Created on first use from this activity's configuration and kept for its lifetime.
     */
    fun getResponsiveUIConfig(): ResponsiveUIConfig {
        return responsiveUIConfig ?: ResponsiveUIConfig.newInstance(this).also { responsiveUIConfig = it }
    }

    /**
     * Observes the window type for the activity's lifetime. Each delivery stores the window type,
     * split type and folding state and calls [onWindowTypeChange]; the first delivery compares
     * against the view model's defaults.
     */
    fun initWindowTypeObserver() {
        getResponsiveUIConfig().uiConfig.observe(this) { uiConfig ->
            val windowType = uiConfig.windowType
            val windowSplitType = getWindowSplitType(this)
            val isWindowTypeChanged = deviceStateViewModel.windowType != windowType
            deviceStateViewModel.windowType = windowType
            deviceStateViewModel.splitType = windowSplitType
            deviceStateViewModel.uiStatus = uiConfig.status
            deviceStateViewModel.foldingState = FoldingStateUtil.getFoldingState(this)
            Logger3.d(TAG, "onWindowTypeChange changed=$isWindowTypeChanged type=${windowType.name} split=${windowSplitType.name}")
            onWindowTypeChange(isWindowTypeChanged, windowType, windowSplitType)
        }
    }

    open fun onWindowTypeChange(
        isWindowTypeChanged: Boolean,
        windowType: WindowType,
        windowSplitType: WindowSplitType
    ) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The configuration object does not follow the window by itself; observers hear the new
        // values from here.
        responsiveUIConfig?.onUIConfigChanged(newConfig)
    }

    companion object {
        private const val TAG = "BaseVideoActivity"
    }
}
