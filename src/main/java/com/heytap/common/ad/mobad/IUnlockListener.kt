package com.heytap.common.ad.mobad

/**
 * What an episode unlock through a reward ad tells its caller: the ad page shown, clicked and
 * closed, the unlock countdown ticking and stopping, loading, failure and the unlock itself.
 */
interface IUnlockListener {

    fun onAdClicked()

    fun onAdPageClose()

    fun onAdPageShow()

    /** One second of the unlock countdown: [currentS] of [allTime] seconds. */
    fun onTiming(currentS: Long, allTime: Long)

    fun onUnlockError(code: Int, reason: String?, isFromUser: Boolean)

    fun onUnlockLoading(isFromUser: Boolean)

    fun onUnlocked()

    /** The countdown was stopped before the unlock; callers that show no countdown ignore it. */
    fun onStopTiming() {}
}
