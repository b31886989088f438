package com.dalreren.perftest

/**
 * Events player views send over LiveDataBus.
 */
object PlayerEvents {
    /**
     * A player view's loading state ("event_start_loading"): the id of what it plays, whether a
     * status page covers it (then the bottom bar stays hidden), and whether it shows loading.
     */
    data class StartLoading(val playerId: String?, val showBottomBar: Boolean, val showLoading: Boolean)
}
