package com.heytap.yoli.component.utils

import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.AppContextHolder

/** Where the app's own activity state lives in this process. */
object AppStateUtils {

    /**
     * The Application's activity tracking in this process, or null when no Application that
     * tracks activities has been set up here yet.
     */
    @JvmStatic
    fun getState(): ActivityTracker? = AppContextHolder.getContext() as? ActivityTracker
}
