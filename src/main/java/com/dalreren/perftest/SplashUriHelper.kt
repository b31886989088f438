package com.dalreren.perftest

import android.net.Uri
import com.heytap.yoli.component.launch.OpenFrom

/**
 * Reads a launch link for the splash: where the launch came from ("openFrom", as DramaSplashActivity
 * records it) and whether it is a normal launch (icon, long press, widget) or a deeplink launch.
 */
object SplashUriHelper {

    private const val KEY_OPEN_FROM = "openFrom"

    private val NORMAL_LAUNCHES = setOf(
        OpenFrom.BOOT_FROM_HOME.from,
        OpenFrom.BOOT_FROM_LONGPRESS.from,
        OpenFrom.BOOT_FROM_WIDGET.from
    )

    /**
     * The splash config key of a launch: no link is a launch from the home screen, a link without
     * openFrom one from elsewhere.
     */
    fun getSplashKey(uri: Uri?): String {
        if (uri == null) {
            return OpenFrom.BOOT_FROM_HOME.from
        }
        val openFrom = try {
            uri.getQueryParameter(KEY_OPEN_FROM)
        } catch (e: UnsupportedOperationException) {
            null
        }
        return if (openFrom.isNullOrEmpty()) OpenFrom.BOOT_FROM_OTHER.from else openFrom
    }

    fun isNormalLaunch(uri: Uri?): Boolean = getSplashKey(uri) in NORMAL_LAUNCHES
}
