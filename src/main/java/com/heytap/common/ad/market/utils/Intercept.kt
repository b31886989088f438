package com.heytap.common.ad.market.utils

/**
 * Whether app downloads are intercepted and handed to the local app market.
 */
enum class Intercept {
    INTERCEPT,
    NO_INTERCEPT
}
