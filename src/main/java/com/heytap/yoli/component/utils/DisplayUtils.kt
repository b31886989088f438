package com.heytap.yoli.component.utils

import android.annotation.SuppressLint
import android.content.Context

object DisplayUtils {

    /** The widest a tab may grow: the display's width, so a long title is not cut to a fixed size. */
    @JvmStatic
    fun maxTabWidth(): Int = ComponentHost.getInstance().context.resources.displayMetrics.widthPixels

    /** The status bar's height in pixels, from the platform's dimension; 0 when it has none. */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
