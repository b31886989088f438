package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

/**
 * A feed slot waiting for an ad from the ad pool: it is handed the ad (null when every ad source
 * failed for it) and tells the pool whether it is still the focused slot.
 */
interface ConsumeCallback {

    fun onConsumed(entity: UnifiedAdTransparentEntity?)

    fun isCurrentFocus(): Boolean
}
