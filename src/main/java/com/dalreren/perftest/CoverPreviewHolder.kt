/*
 * Player strategy that reports paused only while its player's source URL equals the business id.
 */
package com.dalreren.perftest

class CoverPreviewHolder(businessId: String) : CommonPlayerStrategy(businessId) {

    override fun isPaused(playable: Playable?): Boolean {
        return this.getPlayer()?.getSourceUrl() == getBusinessId() && super.isPaused(playable)
    }
}
