package com.heytap.player.playmonitor

/**
 * The play-speed monitor as the proxy (ProxyPlayerMonitorstat) drives it: the playback lifecycle
 * calls it forwards to the monitor of its scene, the debug switch, the scene and the stage state.
 */
interface PlayerMonitorApi {
    val isDebug: Boolean
    var scenes: String
    var state: Int

    fun start()
    fun pause()
    fun resume()
    fun stop()
    fun release()
    fun flush()
    fun onComplete()
    fun onBuffering()
    fun logDescription(des: String)
    fun reset()
}
