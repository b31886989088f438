package com.dalreren.perftest

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat

/**
 * Device checks and small system-UI helpers: bar heights, screen size, notification and developer
 * settings, clipboard.
 */
object DevToolsChecker {

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = systemDimen(context, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int {
        context ?: return 0
        val portrait = context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        return systemDimen(context, if (portrait) "navigation_bar_height" else "navigation_bar_height_landscape")
    }

    private fun systemDimen(context: Context?, name: String): Int {
        context ?: return 0
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The whole display's size in pixels, bars included. */
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val point = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(point)
        } else {
            val metrics = context.resources.displayMetrics
            point.set(metrics.widthPixels, metrics.heightPixels)
        }
        return point
    }

    /** Whether the user lets this app post notifications. */
    @JvmStatic
    fun isPushEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Whether the device's developer options are switched on. */
    @JvmStatic
    fun isDevToolsEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0

    /** The developer tools (environment switch) are closed unless the build opens them. */
    @JvmStatic
    fun isRestricted(): Boolean = !DebugConfig.DEBUG && !DebugConfig.ENABLE_DEVELOP_TOOLS_IN_RELEASE

    /** Lays the page out behind a transparent navigation bar. */
    @JvmStatic
    fun setTransparentNavBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.navigationBarColor = Color.TRANSPARENT
    }

    /** Puts [text] on the clipboard and shows [toastRes]. */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String?, @StringRes toastRes: Int) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
        Toast.makeText(context, toastRes, Toast.LENGTH_SHORT).show()
    }
}
