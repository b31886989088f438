package com.heytap.common.ad.api

/**
 * Host state the ad data providers read when they set up the ad SDK.
 */
interface YoliAdConfigInter {
    /** Whether personalised recommendation is switched on; null when unknown. */
    val recommendStatus: Boolean?

    /** Whether the youth (minor) mode is on; null when unknown. */
    val youthStatus: Boolean?
}
