package com.dalreren.perftest

import com.heytap.yoli.component.jump.deeplink.DeeplinkRequest

/**
 * The fallback a deeplink request carries: CommonDeeplink hands the request to it when the request
 * has no path, or when its path could not be opened.
 */
interface RoutePostcard {
    fun navigate(request: DeeplinkRequest)
}
