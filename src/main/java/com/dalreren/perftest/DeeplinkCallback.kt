package com.dalreren.perftest

import com.heytap.yoli.component.jump.deeplink.CommonDeeplink
import com.heytap.yoli.component.jump.deeplink.DeeplinkRequest

/**
 * The fallback navigate() attaches to a jump: when the link itself cannot be opened, the request's
 * backup url (the JSON form's "backup", or the link's "backurl") is opened instead. The backup
 * request carries no fallback of its own, so a failing backup ends there.
 */
class DeeplinkCallback : RoutePostcard {
    override fun navigate(request: DeeplinkRequest) {
        val backUpUrl = request.backUpUrl
        val context = request.context ?: return
        if (backUpUrl.isEmpty() || backUpUrl == request.path) {
            return
        }
        val backUpRequest = DeeplinkRequest.Builder()
            .withPath(backUpUrl)
            .withContext(context)
            .withCallback(request.callback)
            .withBuilder(request.builder ?: CommonDeeplink.DeeplinkStrategy())
            .build()
        CommonDeeplink.handleDeepLink(backUpRequest)
    }
}
