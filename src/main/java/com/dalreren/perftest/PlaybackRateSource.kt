/*
 * Times player stages: each IPlayTracer callback looks up its session's monitor in
 * PlayTraceMonitorCache and marks or reports a stage there. The shared instance from getInstance
 * keeps startTime, resumeTime and duration per instance, not per session, so they carry over
 * between sessions. The companion holds process-wide launch state: markStartTime sets the mark
 * that onLoadStart reports once as launch to first frame.
 */
package com.dalreren.perftest

import com.heytap.browser.player.common.IPlayTracer
import com.heytap.common.livedatabus.LiveDataBus
import java.util.UUID

class PlaybackRateSource : IPlayTracer {
    /**
     * Set by onRelease. onComplete reports only while this is non-zero, always measuring from the
     * latest release.
     */
    private var startTime: Long = 0
    private var resumeTime: Long = 0
    private var currentSession: String? = null
    /**
     * Set by onSeek after its first report, so later seeks report nothing until reset clears it.
     */
    private var resumeHasRecord:Boolean = false
    /**
     * Sent with the launch mark to reportLaunchToFirstFrame; it stays 0 unless a caller assigns
     * it.
     */
    var duration: Long = 0

    /** The play speed the drama players share: the "change_play_speed" bus value. */
    fun playbackRate(): PlaybackRate = PlaybackRate

    object PlaybackRate {
        /** Drops the chosen speed, so players fall back to the configured default speed. */
        fun reset() {
            LiveDataBus.get().with("change_play_speed").value = null
        }
    }

    override fun onComplete(session: String) {
        // Example: a release at 5000 ms and a completion at 5400 ms report 400. Before any
        // release, nothing is reported.
        if (startTime!=0L){
            val time = System.currentTimeMillis() - startTime
            PlayTraceMonitorCache.getInstance().getMonitor(session).reportViewCreated(time)
        }
    }

    override fun onSeek(session: String) {
        // Example: prepared at 1000 ms, first seek at 1300 ms, so 300 is reported once.
        if (resumeTime != 0L && resumeHasRecord == false) {
            val time = System.currentTimeMillis() - resumeTime
            PlayTraceMonitorCache.getInstance().getMonitor(session).reportViewCreated(time)
            resumeHasRecord = true
        }
    }

    override fun onSwitch(session: String) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.markCreate()
        currentSession = session
    }

    override fun traceVideoPlay(
        session: String,
        source: String,
        duanjuId: String,
        episodeId: String,
        episodeIndex: Int,
        playUrl: String,
        scene: IPlayTracer.TraceSceneType
    ) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.setTraceParams(source, duanjuId, episodeId, episodeIndex, playUrl, scene)
    }

    override fun onLoadStart(session: String) {
        // hasReported and lastStartMillis live in the companion, so this report goes out at most
        // once per process, only after markStartTime and while tracing is enabled. The per-session
        // first-frame reports below run on every load start.
        if (!hasReported && lastStartMillis != 0L && isTracingEnabled()) {
            PlayTraceMonitorCache.getInstance().getMonitor(session).reportLaunchToFirstFrame(lastStartMillis,duration)
            hasReported = true
        }
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.reportRenderFirstFrame()
        monitor.reportCreateToFirstFrame()
    }

    override fun onEvent(session: String, eventType: Int, eventMsg: String?, extra: Any?) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.reportPlayError(eventType, eventMsg, extra)

    }

    override fun onStart(session: String) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.reportTryToPlay()
    }

    override fun onPause(session: String) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.markPause()

    }

    override fun onResume(session: String) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.markPrepared()

    }

    override fun onStop(session: String) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.reportPlayerBuffer()

    }

    override fun onError(session: String) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.markBufferStart()

    }

    override fun onPrepared() {
        resumeTime = System.currentTimeMillis()

    }

    override fun putExtras(session: String, map: MutableMap<String, String>) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.addParams(map)

    }

    override fun onRelease() {
        startTime = System.currentTimeMillis()
    }

    /**
     * Starts the page's timing anew (a feed page whose view is built again): no release, prepare
     * or first seek counted yet.
     */
    fun reset() {
        // duration and the companion's launch state are left as they are.
        startTime = 0
        resumeTime = 0
        resumeHasRecord = false
    }

    override fun onCustomEvent(session: String) {
        val monitor = PlayTraceMonitorCache.getInstance().getMonitor(session)
        monitor.reportPlayerPrepared()

    }


    companion object {
        /**
         * Shared by all instances and 0 until markStartTime runs; while it is 0, onLoadStart skips
         * the launch report.
         */
        private var lastStartMillis: Long = 0
        private var hasReported = false

        /**
         * In this class it gates only the launch report in onLoadStart; the per-session reports
         * ignore it.
         */
        private var tracingEnabled = true

        fun isTracingEnabled() = tracingEnabled

        fun setTracingEnabled(enabled: Boolean) {
            tracingEnabled = enabled
        }

        /**
         * Where the launch's time marks are kept (the splash's show duration among them).
         */
        @JvmStatic
        fun getWhatelistStorage(): StartupMarks = StartupMarks

        @JvmStatic
        fun getInstance(): PlaybackRateSource {
            return Holder.tracer
        }

        @JvmStatic
        fun generateSessionId(): String {
            val uuid = UUID.randomUUID().toString()
            // A random UUID without its dashes, which is 32 hex characters.
            return uuid.replace("-", "")
        }

        @JvmStatic
        fun markStartTime() {
            lastStartMillis = System.currentTimeMillis()
        }

        /**
         * Holder's object is created on first access, so getInstance builds the one shared tracer
         * only when first called.
         */
        object Holder {
            val tracer = PlaybackRateSource()
        }

    }
}
