package com.heytap.common.ad.api

/**
 * Host hook handing the ad module the A/B test values the host keeps in its request cookie.
 */
interface CookieInter {
    /** The A/B test ids sent with ad and unlock requests; null while the host has none. */
    val abtValues: String?
}
