package com.heytap.common.ad.api

/**
 * Host's public config as the ad module reads it.
 */
interface PubConfigInter {
    /** Whether patch (pre/mid/back roll) ads may be shown. */
    fun patchAdEnabled(): Boolean
}
