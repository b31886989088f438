/*
 * Callback receiving an ad view's previous and new interaction state.
 */
package com.heytap.common.ad.mobad.nativead

interface StateChangeListener {
    fun onAdStateChange(oldState: BaseUniAdView.InteractState, newState: BaseUniAdView.InteractState)
}
