package com.heytap.yoli.component.utils

import android.app.Activity

object ActivityUtils {

    /** An activity still able to show dialogs and take results: neither finishing nor destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
