/*
 * A process-wide singleton that forwards start, pause, resume, stop and release to a delegate
 * monitor picked by initScenes. Until initScenes gets "shortVideo", the delegate is null and those
 * calls do nothing. flush, onComplete, onBuffering, logDescription and reset have empty bodies
 * here.
 */
package com.heytap.player.playmonitor

import com.dalreren.perftest.LogUtils

class ProxyPlayerMonitorstat private constructor() : PlayerMonitorApi {

    companion object {
        /**
         * SYNCHRONIZED mode means threads racing on the first getInstance call still share one
         * instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ProxyPlayerMonitorstat() }
        fun getInstance(): ProxyPlayerMonitorstat = lazyInstance.value
    }

    var monitor: PlayerMonitorApi? = null

    override var isDebug: Boolean = false

    override var scenes: String = ""

    /**
     * Stays -1 until a delegate is created.
     */
    override var state: Int = -1

    override fun start() {
        monitor?.start()
    }

    override fun pause() {
        monitor?.pause()
    }

    override fun resume() {
        monitor?.resume()
    }

    override fun stop() {
        monitor?.stop()
    }

    override fun release() {
        monitor?.release()
    }

    override fun flush() {

    }

    override fun onComplete() {

    }

    override fun onBuffering() {

    }

    override fun logDescription(des: String) {

    }

    override fun reset() {

    }

    fun initScenes(scenes: String) {
        this.scenes = scenes
        // Any other value leaves any earlier delegate and state as they were. It only logs, and
        // only when isDebug is set.
        when (scenes) {
            "shortVideo" -> {
                monitor = PlayerMonitorstat(scenes)
                // This copies the delegate's state once, so later changes on the delegate are not
                // seen here.
                state = (monitor as PlayerMonitorstat).state
            }
            else -> if (isDebug) LogUtils.log("PLAY_SPEED", "RECORD_TIME", "player scenes init error")
        }
    }

}
