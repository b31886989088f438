/*
 * Fits an activity's content view around the system bars when the taskbar is on.
 * adjustNavigationBar acts only on Android 13 and later with the taskbar setting enabled. A car
 * display is left untouched, button navigation falls back to fitsSystemWindows, and gesture
 * navigation gets a transparent navigation bar plus an insets listener that sets the view's top
 * padding. The bar colour follows the taskbar setting and the bar's height, and both settings are
 * read again on every call.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils

object TaskBarAdjustUtils {

    private const val TAG = "TaskBarAdjustUtils"
    private const val TASKBAR_ENABLE_KEY = "com.android.launcher.TASKBAR_ENABLE"

    private const val CAR_DISPLAY_NAME = "Mirage_car_display"

    /** 多屏时车机虚拟屏的最小displayId */
    private const val CAR_DISPLAY_MIN_ID = 10000

    /**
     * 导航栏手势模式
     */
    private const val MODE_GESTURE = 2

    /**
     * 导航栏隐藏模式
     */
    private const val MODE_HIDDEN = 3


    /**
     * 适配导航栏
     * @param remainStatusBarBg 是否适配状态栏驼峰位的背景添加
     */
    @JvmStatic
    @SuppressLint("NewApi")
    fun adjustNavigationBar(activity: Activity, view: View?, remainStatusBarBg: Boolean) {
        if (view == null) {
            return
        }
        // This API 33 check also meets the API 30 requirement of the private helpers called below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isTaskBarEnabled(activity)) {
            if (isCarDisplay(activity)) {
                // Car displays are only logged in debug builds; the view keeps its current layout.
                if (BuildConfig.DEBUG) {
                    Logger.dd(TAG, "adjustNavigationBar isCarDeviceDisplay")
                }

            } else if (!isGestureNavigation(activity)) {
                if (BuildConfig.DEBUG) {
                    Logger.dd(TAG, "adjustNavigationBar gesture not -- activity: $activity")
                }
                view.fitsSystemWindows = true
            } else {
                // Once a listener is set, Android calls it instead of the view's own
                // onApplyWindowInsets, so the padding comes from applyWindowInsets rather than
                // from fitsSystemWindows.
                setTransparentNavigation(view, activity)
                setInsetsListener(activity, view, remainStatusBarBg)
                if (BuildConfig.DEBUG) {
                    Logger.dd(TAG, "adjustNavigationBar -- activity: $activity, view: $view")
                }
            }
        }

    }

    @SuppressLint("NewApi")
    @RequiresApi(Build.VERSION_CODES.R)
    private fun setTransparentNavigation(view: View, activity: Activity) {
        view.fitsSystemWindows = true
        // Without a window the method returns before touching the colour or the flags, though
        // fitsSystemWindows is already set.
        val window: Window = activity.window ?: let {
            if (BuildConfig.DEBUG) {
                Logger.dd(TAG, "adjustNavigationBar window == null")
            }
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //禁止navigationbar黑体遮罩(Android 10)
            window.isNavigationBarContrastEnforced = false
        }
        
        updateNavigationBarColor(activity)

        //Setting SystemUiVisibility for Decor view of Window
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                // The flags are OR-ed onto the existing visibility, so bits set elsewhere survive.
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE
    }


    @RequiresApi(Build.VERSION_CODES.R)
    private fun getNavigationBarHeight(activity: Activity): Int {
        return activity.windowManager.currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()).bottom
    }

    /**
     * 车机导航栏屏蔽
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun isCarDisplay(activity: Activity): Boolean {
        val display = activity.display ?: return false
        val displayId = display.displayId
        val displayName = display.name
        // Both conditions must hold: a display with id 10001 and a different name is not a car
        // display.
        return displayId >= CAR_DISPLAY_MIN_ID && TextUtils.equals(displayName, CAR_DISPLAY_NAME)
    }

    /**
     * 当前底部导航栏是否为手势
     */
    @JvmStatic
    fun isGestureNavigation(context: Context): Boolean {
        val mode = Settings.Secure.getInt(
                context.contentResolver,
                "hide_navigationbar_enable",
                0
        )
        // Mode 2 or 3 counts as gesture; mode 0, the default when the setting is missing, does
        // not.
        return MODE_GESTURE == mode || MODE_HIDDEN == mode
    }

    private fun applyWindowInsets(
        activity: Activity,
        remainStatusBarBg: Boolean,
        v: View,
        insets: WindowInsets
    ): WindowInsets {
        val context = v.context
        // This check runs on every insets dispatch, so after a switch to button navigation the
        // insets pass through and the padding last set stays.
        if (!isGestureNavigation(context)) {
            return insets
        }
        val topInsets = insets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top
        if (isTaskBarEnabled(activity)) {
            val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
            // Only top padding is set; with remainStatusBarBg false it is 0, so content draws
            // under the status bar. The colour is re-evaluated because it depends on the current
            // navigation bar height.
            v.setPadding(0, if (remainStatusBarBg) statusBarHeight else 0, 0, 0)
            updateNavigationBarColor(activity)
        } else {
            v.setPadding(
                    0, topInsets, 0, 0
            )
        }
        // Insets are returned unconsumed, so the view's children still receive them.
        return insets
    }

    /**
     * 监听导航栏手势适配
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun setInsetsListener(activity: Activity, view: View, remainStatusBarBg: Boolean) {
        // Lets the window draw behind the system bars, so the view itself must handle the insets.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        view.setOnApplyWindowInsetsListener { v, insets ->
            applyWindowInsets(
                    v = v,
                    insets = insets,
                    activity = activity,
                    remainStatusBarBg = remainStatusBarBg
            )
        }
    }

    @SuppressLint("NewApi")
    @RequiresApi(Build.VERSION_CODES.R)
    private fun updateNavigationBarColor(activity: Activity) {
        val window: Window = activity.window ?: return
        // Example: with the taskbar on, a 48 px navigation bar against a 20 px bottom_small_height
        // gets the taskbar colour; a thinner bar or a disabled taskbar gets transparent.
        if (isTaskBarEnabled(activity) && getNavigationBarHeight(activity) > activity.resources.getDimensionPixelSize(
                R.dimen.bottom_small_height
            )) {
            window.navigationBarColor = activity.resources.getColor(R.color.taskbar_navigation_bg)
        } else {
            window.navigationBarColor = Color.TRANSPARENT// taskbar不可见时 或者  非长条底部导航栏时 修改导航栏颜色为透明色
        }
    }

    /**
     * 是否开启taskbar
     */
    @JvmStatic
    fun isTaskBarEnabled(context: Context): Boolean {
        return AppFeatureProviderUtils.t(
                context.contentResolver,
                TASKBAR_ENABLE_KEY
        )
    }
}
