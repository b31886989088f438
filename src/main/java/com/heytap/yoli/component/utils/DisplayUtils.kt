package com.heytap.yoli.component.utils

import android.content.Context
import com.dalreren.perftest.DevToolsChecker

object DisplayUtils {

    /** The widest a tab may grow: the display's width, so a long title is not cut to a fixed size. */
    @JvmStatic
    fun maxTabWidth(): Int = ComponentHost.getInstance().context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = DevToolsChecker.getStatusBarHeight(context)
}
