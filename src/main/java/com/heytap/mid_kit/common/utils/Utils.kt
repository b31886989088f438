package com.heytap.mid_kit.common.utils

import android.app.Activity

object Utils {

    /**
     * Whether the activity's window is attached and can host a popup: it is alive and its decor
     * view holds a window token.
     */
    @JvmStatic
    fun isTokenEnabled(activity: Activity): Boolean {
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }
        return activity.window?.decorView?.windowToken != null
    }
}
