/*
 * Keeps fold posture, window size and split-screen mode as mutable fields of an AndroidViewModel,
 * so the values outlive activity recreation; callers assign them, and windowSplitType only reads
 * back splitType.
 */
package com.heytap.yoli.component.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.coui.component.responsiveui.status.FoldingState
import com.coui.component.responsiveui.window.WindowWidthSizeClass
import com.coui.responsiveui.config.UIConfig
import com.heytap.yoli.component.utils.WindowSplitType

class DeviceStateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts as unfolded with a small, compact, unsplit window until a caller assigns real values.
     */
    var foldingState: FoldingState = FoldingState.UNFOLD
    var uiStatus: UIConfig.Status = UIConfig.Status.UNFOLD
    var windowType: UIConfig.WindowType = UIConfig.WindowType.SMALL
    var windowWidthSizeClass: WindowWidthSizeClass = WindowWidthSizeClass.Compact

    /**
     * 分屏WindowSplitType
     */
    var splitType: WindowSplitType = WindowSplitType.WINDOW_NOT_SPLIT

    /** The loading views read the split mode under this name. */
    val windowSplitType: WindowSplitType
        get() = splitType
}
