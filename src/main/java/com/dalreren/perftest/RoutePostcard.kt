package com.dalreren.perftest

import com.heytap.yoli.component.jump.deeplink.DeeplinkRequest

/**
 * Where a deeplink request goes when it has no path, or when its path was not handled: the
 * request's own fallback route.
 */
fun interface RoutePostcard {
    fun navigate(request: DeeplinkRequest)
}
