/*
 * Logs timestamps for the stages of one playback through Logger3, using PlayMonitor's step gate.
 * Each stage logs only when state equals its number, then moves state on by one. State starts at
 * -1, so the order is playBegin or start, preparePlay, onPrepared, startPlay, renderFrame. A call
 * out of order only logs a flow error, and only when debug is on. The reset, pause, stop and
 * release methods leave state unchanged.
 */
package com.heytap.player.playmonitor

import com.dalreren.perftest.Logger3

class PlayerMonitorstat(override var scenes: String) : PlayMonitor, PlayerMonitorApi {
    /**
     * Starting at -1 means playBegin's step(-1) must run before preparePlay's step(0) can pass.
     */
    override var state: Int = -1
    override var debug: Boolean = false

    // The proxy's debug switch is this monitor's debug flag.
    override val isDebug: Boolean
        get() = debug

    // 事件1
    override fun preparePlay() {
        step(0) {
            Logger3.p(
                "PLAY_SPEED",
                "RECORD_TIME",
                "%s_start_timestamp:%s",
                "Prepare_Play",
                System.currentTimeMillis()
            )
        }
    }

    // 事件2
    override fun onPrepared() {
        step(1) {
            Logger3.p(
                "PLAY_SPEED",
                "RECORD_TIME",
                "%s_end_timestamp:%s",
                "Prepare_Play",
                System.currentTimeMillis()
            )
        }
    }

    // 事件3
    override fun startPlay() {
        step(2) {
            Logger3.p(
                "PLAY_SPEED",
                "RECORD_TIME",
                "%s_start_timestamp:%s",
                "Render_Frame",
                System.currentTimeMillis()
            )
        }
    }

    // 事件4
    override fun renderFrame() {
        // Stage 3 ends Render_Frame and moves state to 4, so stage 4 passes at once and logs the
        // scene end, leaving state at 5; after that, every gated call fails.
        step(3) {
            Logger3.p(
                "PLAY_SPEED",
                "RECORD_TIME",
                "%s_end_timestamp:%s",
                "Render_Frame",
                System.currentTimeMillis()
            )
        }

        // 事件5
        step(4) {
            Logger3.p(
                "PLAY_SPEED",
                "RECORD_TIME",
                "%s_end_timestamp:%s",
                scenes,
                System.currentTimeMillis()
            )
        }
    }

    // 事件0-1
    override fun playBegin() {
        // Passes only while state is -1, so calling this after preparePlay logs a flow error
        // instead.
        step(-1) {
            Logger3.p(
                "PLAY_SPEED",
                "RECORD_TIME",
                "%s_start_timestamp:%s",
                scenes,
                System.currentTimeMillis()
            )
        }
    }

    // The proxy's start is the scene start (事件0-1).
    override fun start() {
        playBegin()
    }

    override fun resume() {
    }

    override fun flush() {
    }

    override fun onComplete() {
    }

    override fun onBuffering() {
    }

    override fun reset() {

    }

    override fun pause() {

    }

    override fun stop() {

    }

    override fun release() {
    }

    override fun logDescription(des: String) {
        // Not gated by step, so it logs at any state and never moves state.
        Logger3.p(
            "PLAY_SPEED",
            "RECORD_TIME",
            "%s_description:%s",
            des,
            System.currentTimeMillis()
        )
    }

}
