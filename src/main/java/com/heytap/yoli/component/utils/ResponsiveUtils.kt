/*
 * Classifies the device once per process (tablet, fold, special-shaped or regular) through lazy
 * cached values, and works out how the current window is split by comparing the activity's width
 * with the full device screen width. That split type, the fold state and the orientation are then
 * mapped to a window width size class, a margin type and a column count. Top-level margin values
 * in px are held here and can be changed by the setters. Helper functions run a block only on
 * certain device kinds or fold states, and the multi-window helpers report on the activity's
 * window mode.
 */
package com.heytap.yoli.component.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.coui.component.responsiveui.ResponsiveUIModel
import com.coui.component.responsiveui.layoutgrid.MarginType
import com.coui.component.responsiveui.status.FoldingState
import com.coui.component.responsiveui.status.FoldingStateUtil
import com.coui.component.responsiveui.window.WindowWidthSizeClass
import com.coui.responsiveui.config.UIConfig.WindowType
import com.heytap.common.utils.getDp
import com.heytap.yoli.component.utils.WindowSplitType.WINDOW_NOT_SPLIT
import com.heytap.yoli.component.utils.WindowSplitType.WINDOW_SPLIT_46
import com.heytap.yoli.component.utils.WindowSplitType.WINDOW_SPLIT_55
import com.heytap.yoli.component.utils.WindowSplitType.WINDOW_SPLIT_64
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ScreenUtils2
import com.dalreren.perftest.SystemFeatureHelper
import com.dalreren.perftest.SystemPropertyHelper
import kotlin.math.max
import kotlin.math.min

private const val TAG = "ResponsiveUtils"

const val FEATURE_LARGE_SCREEN = "oplus.feature.largescreen"
const val FEATURE_FOLD_HARDWARE = "oplus.hardware.type.fold"
const val FEATURE_FOLD_REMAP_DISABLED = "oplus.software.fold_remap_display_disabled"

const val COLUMNS_46 = 4
const val COLUMNS_55 = 6
const val COLUMNS_64 = 8
const val COLUMNS_12 = 12

/**
 * Read on first use and cached for the life of the process: any build whose characteristics
 * property contains "tablet" counts as a tablet.
 */
private val tabletDeviceLazy = lazy {
    SystemPropertyHelper.getProperty("ro.build.characteristics").contains("tablet")
}

/**
 * Checked only on API 30 and above; below that, or if a feature query throws, the device counts as
 * non-fold. The large-screen feature alone is enough; otherwise the device needs the fold hardware
 * feature without the remap-disabled feature.
 */
private val foldDeviceLazy = lazy {
    var isFoldDevice = false
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isFoldDevice = isLargeScreenDevice() ||
                (hasFoldMarkInSystem() && !foldRemapDisabled())
        }
    } catch (e: Exception) {
        // 查询失败时视为非折叠屏
    }
    isFoldDevice
}

/**
 * Special-shaped means a tablet or a fold device, and regular is the opposite; both results are
 * cached after the first read.
 */
private val specialShapedDeviceLazy = lazy {
    isTabletDevice() || isFoldDevice()
}

private val regularDeviceLazy = lazy {
    !isSpecialShapedDevice()
}

fun isLargeScreenDevice(): Boolean {
    return ContextListenerHub.getInstance().appContext.packageManager.hasSystemFeature(FEATURE_LARGE_SCREEN)
}

private fun hasFoldMarkInSystem(): Boolean {
    return SystemFeatureHelper.hasFeature(FEATURE_FOLD_HARDWARE)
}

private fun foldRemapDisabled(): Boolean {
    return SystemFeatureHelper.hasFeature(FEATURE_FOLD_REMAP_DISABLED)
}

/**
 * 单位为px
 */
private var largeMargin = 40.getDp()

/**
 * Also in px, and replaced by setMediumMargin.
 */
private var mediumMargin = 24.getDp()

/**
 * Also in px, and replaced by setSmallMargin.
 */
private var smallMargin = 16.getDp()

/**
 * Null, or not in multi-window, means not split. Otherwise the window width is bucketed around
 * half the screen, using a margin of one eleventh of the screen (integer division). For example,
 * with a screen of 1100: narrow is 100 and width is 550. A window over 900 is not split, over 650
 * is 6/4, under 450 is 4/6, and anything from 450 to 650 is 5/5.
 */
private fun computeWindowSplitType(activity: Activity?): WindowSplitType {
    if (activity == null) {
        return WINDOW_NOT_SPLIT
    }
    if (!isInMultiWindow(activity)) {
        return WINDOW_NOT_SPLIT
    }
    val windowWidth = activity.resources.displayMetrics.widthPixels
    // 大屏宽度*0.5, 根据宽度大小判断处模式
    val narrow = ScreenUtils2.getDeviceScreenWidth() / 11
    ScreenUtils2.getDeviceScreenWidth()
    val width =
        ScreenUtils2.getDeviceScreenWidth() * 0.5
    ScreenUtils2.getDeviceScreenWidth()
    // 全屏
    if (windowWidth > ScreenUtils2.getDeviceScreenWidth() - 2 * narrow) {
        return WINDOW_NOT_SPLIT
    } else if (windowWidth > width + narrow) {
        return WINDOW_SPLIT_64
    } else if (windowWidth < width - narrow) {
        return WINDOW_SPLIT_46
    }

    // 默认为 5/5
    return WINDOW_SPLIT_55
}

/**
 * Recomputed on every call with no caching, so the result follows the window's current size.
 */
fun getWindowSplitType(activity: Activity?): WindowSplitType {
    return computeWindowSplitType(activity)
}

/**
 * requireActivity throws if the fragment is not attached.
 */
fun Fragment.getWindowSplitType(): WindowSplitType {
    return getWindowSplitType(requireActivity())
}

/**
 * 1.小窗一定是compact
 * 2.大窗一定是expanded
 * 3.中窗根据折叠状态、是否平板及分屏类型判定
 */
fun Context.toWindowWidthSizeClass(
    windowType: WindowType,
    windowSplitType: WindowSplitType,
    portrait: Boolean,
): WindowWidthSizeClass {
    // Only MEDIUM depends on fold state, device kind and split; SMALL is always Compact and LARGE
    // is always Expanded.
    val wsc: WindowWidthSizeClass = when (windowType) {
        WindowType.SMALL -> {
            WindowWidthSizeClass.Compact
        }
        WindowType.MEDIUM -> {
            // Unsplit: an UNFOLD state gives Medium; any other state gives Medium only on a tablet
            // and Compact otherwise.
            if (windowSplitType == WINDOW_NOT_SPLIT) {
                val state = FoldingStateUtil.getFoldingState(this)
                if (FoldingState.UNFOLD == state) {
                    WindowWidthSizeClass.Medium
                } else {
                    if (isTabletDevice()) {
                        WindowWidthSizeClass.Medium
                    } else {
                        WindowWidthSizeClass.Compact
                    }
                }
            } else {
                // Split on a tablet gives Medium for 6/4, Medium for 5/5 only in landscape, and
                // Compact for 4/6. Any split on a non-tablet gives Medium.
                if (isTabletDevice()) {
                    if (windowSplitType == WINDOW_SPLIT_55) {
                        if (portrait) {
                            WindowWidthSizeClass.Compact
                        } else {
                            WindowWidthSizeClass.Medium
                        }
                    } else if (windowSplitType == WINDOW_SPLIT_64) {
                        WindowWidthSizeClass.Medium
                    } else {
                        WindowWidthSizeClass.Compact
                    }
                } else {
                    WindowWidthSizeClass.Medium
                }
            }
        }
        WindowType.LARGE -> {
            WindowWidthSizeClass.Expanded
        }
    }
    return wsc
}

fun getWindowWidthSizeClass2(model: ResponsiveUIModel?): WindowWidthSizeClass? {
    return model?.windowSizeClass()?.windowWidthSizeClass
}

/**
 * A null model gives MARGIN_SMALL. Compact gives MARGIN_SMALL, and every other width class gives
 * MARGIN_LARGE; the choice is logged on each call.
 */
fun getMarginType(model: ResponsiveUIModel?): MarginType {
    model?.let { responsiveUIModel ->
        val marginType = if (responsiveUIModel.windowSizeClass().windowWidthSizeClass == WindowWidthSizeClass.Compact) {
            MarginType.MARGIN_SMALL
        } else {
            MarginType.MARGIN_LARGE
        }
        Logger3.info(TAG, "getMarginType: $marginType")
        return marginType
    }
    Logger3.info(TAG, "getMarginType: responsiveUIModel null")
    return MarginType.MARGIN_SMALL
}

/**
 * The three split types map to fixed column counts whatever defaultColumns is; only
 * WINDOW_NOT_SPLIT returns defaultColumns.
 */
fun WindowSplitType.resolveColumns(defaultColumns: Int): Int {
    val columns = when (this) {
        WINDOW_SPLIT_55 -> COLUMNS_55
        WINDOW_SPLIT_64 -> COLUMNS_64
        WINDOW_SPLIT_46 -> COLUMNS_46
        else -> {
            defaultColumns
        }
    }
    return columns
}

/**
 * Overwrites the shared value read by getLargeMargin with no checks, so callers should pass px
 * like the default.
 */
fun setLargeMargin(margin: Int) {
    largeMargin = margin
}

fun setMediumMargin(margin: Int) {
    mediumMargin = margin
}

fun setSmallMargin(margin: Int) {
    smallMargin = margin
}

fun getLargeMargin(): Int {
    return largeMargin
}

fun getMediumMargin(): Int {
    return mediumMargin
}

fun getSmallMargin(): Int {
    return smallMargin
}

/**
 * Returns false for a null activity or below API 23. On API 30 and above it compares the current
 * window bounds with the maximum window bounds; earlier it compares the decor view size with the
 * display mode's physical size. The window counts as resized when not in multi-window and either
 * the longer side differs from the max height or the shorter side differs from the max width. For
 * example, current 1080x2400 with max 1080x2400 gives 2400 == 2400 and 1080 == 1080, so false.
 */
fun isWindowResized(activity: Activity?): Boolean {
    if (activity == null) {
        return false
    }

    val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        var curWidth = 0
        var curHeight = 0
        var maxWidth = 0
        var maxHeight = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wm = activity.getSystemService(WindowManager::class.java)
            curWidth = wm.currentWindowMetrics.bounds.width()
            curHeight = wm.currentWindowMetrics.bounds.height()
            maxWidth = wm.maximumWindowMetrics.bounds.width()
            maxHeight = wm.maximumWindowMetrics.bounds.height()
        } else {
            curWidth = activity.window.decorView.width
            curHeight = activity.window.decorView.height
            val display = activity.window.decorView.display
            maxWidth = display.mode.physicalWidth
            maxHeight = display.mode.physicalHeight
        }

        mapOf(
            "curWidth" to curWidth,
            "curHeight" to curHeight,
            "max" to max(curWidth, curHeight),
            "maxWidth" to maxWidth,
            "maxHeight" to maxHeight,
            "min" to min(curWidth, curHeight)
        )
    } else {
        return false
    }

    return device["max"] != device["maxHeight"] && !isInMultiWindow(activity) ||
            device["min"] != device["maxWidth"] && !isInMultiWindow(activity)
}

fun runOnTabletDevice(block: () -> Unit) {
    if (isTabletDevice()) {
        block()
    }
}

fun isTabletDevice(): Boolean {
    return tabletDeviceLazy.value
}

fun isFoldDevice(): Boolean {
    return foldDeviceLazy.value
}

fun runOnFoldDevice(block: () -> Unit) {
    if (isFoldDevice()) {
        block()
    }
}

fun runOnRegularDevice(block: () -> Unit) {
    if (isRegularDevice()) {
        block()
    }
}

/**
 * Does nothing on regular devices or on tablets that are not fold devices. On a fold device any
 * state other than FOLD runs unFoldBlock.
 */
fun runByFoldState(
    foldBlock: () -> Unit,
    unFoldBlock: () -> Unit,
) {
    if (!isSpecialShapedDevice()) {
        return
    }
    if (isFoldDevice()) {
        if (FoldingStateUtil.getFoldingState(ContextListenerHub.getInstance().appContext) == FoldingState.FOLD) {
            foldBlock.invoke()
        } else {
            unFoldBlock.invoke()
        }
    }
}

/**
 * Tablets that are not fold devices always run the block; fold devices run it only in the exact
 * UNFOLD state; regular devices never run it.
 */
fun runOnUnfolded(block: () -> Unit) {
    if (!isSpecialShapedDevice()) {
        return
    }
    if (isFoldDevice()) {
        val state = FoldingStateUtil.getFoldingState(ContextListenerHub.getInstance().appContext)
        if (state != FoldingState.UNFOLD) {
            return
        }
    }
    block.invoke()
}

fun runOnSpecialShapedDevice(block: () -> Unit) {
    if (isSpecialShapedDevice()) {
        block()
    }
}

/**
 * A device with a fold screen that is not a large-screen (tablet) device: its unfolded screen is
 * the medium size.
 */
fun isMediumScreenDevice(): Boolean {
    return !isLargeScreenDevice() && isFoldDevice()
}

/**
 * True when the activity's window is narrower than a medium window (under 600dp wide).
 */
fun isNarrowWindow(activity: Activity?): Boolean {
    return activity != null && activity.resources.configuration.screenWidthDp < 600
}

/**
 * True when the activity shares the screen with another window.
 */
fun isInSplitScreen(activity: Activity?): Boolean {
    return isInMultiWindow(activity)
}

/**
 * False below API 24 or for a null activity.
 */
fun isInMultiWindow(activity: Activity?): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity?.isInMultiWindowMode ?: false
}

/**
 * True only in multi-window while the app's height equals the full device screen height.
 */
fun isSplitScreenSquare(activity: Activity?): Boolean {
    return ScreenUtils2.getDeviceScreenHeight() == ScreenUtils2.getAppScreenHeight() && isInMultiWindow(
        activity
    )
}

/**
 * True only in multi-window while the app's width equals the full device screen width.
 */
fun isSplitScreenHalfHeight(activity: Activity?): Boolean {
    return ScreenUtils2.getDeviceScreenWidth() == ScreenUtils2.getAppScreenWidth() && isInMultiWindow(
        activity
    )
}

/**
 * A null context gives false; only the exact FOLD state counts as folded.
 */
fun isFolded(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    return FoldingStateUtil.getFoldingState(context) == FoldingState.FOLD
}

fun isFoldedOnFoldDevice(context: Context?): Boolean {
    return isFoldDevice() && isFolded(context)
}

/**
 * From API 30 the display ID is logged on every call and compared with fixed values; a null
 * context or display, or an older API, gives false.
 */
fun isInterconnectedDisplay(context: Context?): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Logger3.info(TAG, "isDeviceInterconnection displayId:${context?.display?.displayId}")
        if (context != null) {
            val display = context.display
            if (display != null && (display.displayId >= 10000 || display.displayId == 2020)) {
                return true
            }
        }
    }
    return false
}

fun isSpecialShapedDevice(): Boolean {
    return specialShapedDeviceLazy.value
}

fun isRegularDevice(): Boolean {
    return regularDeviceLazy.value
}

fun WindowWidthSizeClass.isCompact(): Boolean {
    return this == WindowWidthSizeClass.Compact
}

fun WindowWidthSizeClass.isMedium(): Boolean {
    return this == WindowWidthSizeClass.Medium
}

fun WindowWidthSizeClass.isMediumOrExpanded(): Boolean {
    return isMedium() || isExpanded()
}

fun WindowWidthSizeClass.isExpanded(): Boolean {
    return this == WindowWidthSizeClass.Expanded
}

fun WindowType.isLargeWindow(): Boolean {
    return this == WindowType.LARGE
}

/**
 * These helpers compare with the split column constants, so 4 and 8 match the 4/6 and 6/4 counts.
 */
fun isColumns4(columns: Int) = columns == COLUMNS_46

fun isColumns8(columns: Int) = columns == COLUMNS_64

fun isColumns12(columns: Int) = columns == COLUMNS_12
