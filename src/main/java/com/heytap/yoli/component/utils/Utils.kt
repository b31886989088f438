package com.heytap.yoli.component.utils

import android.content.Context

object Utils {

    /** The application context. */
    @JvmStatic
    val context: Context
        get() = ComponentHost.getInstance().context
}
