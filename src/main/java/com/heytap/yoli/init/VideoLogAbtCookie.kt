package com.heytap.yoli.init

import com.heytap.common.ad.api.CookieInter
import com.heytap.yoli.commoninterface.cookie.provide.connector.ICookieService
import com.dalreren.perftest.ProviderRegistry

/** Hands the ad module the A/B test values the cookie service keeps for the app's requests. */
class VideoLogAbtCookie : CookieInter {
    override val abtValues: String?
        get() = ProviderRegistry.getProvider(ICookieService::class.java).getCookieValue().ifEmpty { null }
}
