package com.dalreren.perftest

import android.net.Uri
import com.heytap.yoli.component.launch.OpenFrom

/**
 * Reads the splash decision inputs from the link the app was started with.
 */
object SplashUriHelper {
    private const val KEY_OPEN_FROM = "openFrom"

    /**
     * A launch without a link (from the launcher) is a normal launch.
     */
    fun isNormalLaunch(uri: Uri?): Boolean = uri == null || uri.toString().isEmpty()

    /**
     * The splash config key of the launch: "home" for a normal launch, else the link's openFrom
     * parameter, or "other" when the link has none.
     */
    fun getSplashKey(uri: Uri?): String {
        if (uri == null || isNormalLaunch(uri)) {
            return OpenFrom.BOOT_FROM_HOME.from
        }
        val openFrom = if (uri.isHierarchical) uri.getQueryParameter(KEY_OPEN_FROM) else null
        return if (openFrom.isNullOrEmpty()) OpenFrom.BOOT_FROM_OTHER.from else openFrom
    }
}
