package com.heytap.yoli.shortDrama.widget

import com.dalreren.perftest.AutoPlayNextTipsListener

/**
 * What the short-drama feed asks of the card it shows: start its player, end its play, take a back
 * press, follow its visibility; the card also hears its controller's auto-play-next tips. (The feed
 * holder names it from this package; com.dalreren.perftest.FeedItemCallback is the auto-play guide's
 * countdown contract, a different one.)
 */
interface FeedItemCallback : AutoPlayNextTipsListener {
    fun onPlayerStart()

    fun onPlayEnded()

    /** True when the card consumed the back press. */
    fun handleBackPressed(): Boolean

    fun onVisibleChanged(visible: Boolean) {}

    /** The auto-play-next tips showed; a card that does not react to them ignores it. */
    override fun onTipsShow() {}
}
