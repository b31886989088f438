package com.heytap.browser.player.common

/**
 * Follows one play session (keyed by its session id) through the player's steps, for play-quality
 * monitoring.
 */
interface IPlayTracer {

    /** Where the video plays: the feed or the inner (detail) page. */
    enum class TraceSceneType(private val type: String) {
        FEED("feed"),
        INNER("inner");

        /** The scene as the play-trace report writes it. */
        fun getType(): String = type
    }

    fun traceVideoPlay(
        session: String,
        source: String,
        duanjuId: String,
        episodeId: String,
        episodeIndex: Int,
        playUrl: String,
        scene: TraceSceneType
    )

    fun onPrepared()

    fun onLoadStart(session: String)

    fun onStart(session: String)

    fun onPause(session: String)

    fun onResume(session: String)

    fun onSeek(session: String)

    fun onSwitch(session: String)

    fun onStop(session: String)

    fun onComplete(session: String)

    fun onError(session: String)

    fun onEvent(session: String, eventType: Int, eventMsg: String?, extra: Any?)

    fun onCustomEvent(session: String)

    fun putExtras(session: String, map: MutableMap<String, String>)

    fun onRelease()

    /** The player was asked to play the session. */
    fun tracePlay(session: String) = onStart(session)

    /** The player is preparing the session's source. */
    fun tracePrepare(session: String) = onSwitch(session)

    /** A player error: recorded as the event and marks the session failed. */
    fun onPlayError(session: String, what: Int, msg: String?, extra: Any?) {
        onEvent(session, what, msg, extra)
        onError(session)
    }
}
