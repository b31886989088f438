package com.heytap.yoli.component.jump.jumper

import android.content.Context
import com.dalreren.perftest.navigate
import com.dalreren.perftest.tryRouteDeeplink

/** Opens the app's deep links (yoli:// routes, web pages) from a context. */
object JumpUtils {

    /** Opens [url] through the deep-link router; a failed route falls back to its back-up link. */
    @JvmStatic
    fun jump(url: String?, context: Context?) {
        navigate(url, context)
    }

    /** Opens [url] through the deep-link router at once; true when it was routed. */
    @JvmStatic
    fun jumpByDeepLink(url: String?, context: Context?): Boolean {
        if (url.isNullOrEmpty()) return false
        return tryRouteDeeplink(url, context)
    }
}
