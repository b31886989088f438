/*
 * Turns an audio book player's state callbacks into statistics events. onStartPlay opens a loading
 * segment, and onPlay closes it, starts a play stretch and may send a play event. onPause, onStop,
 * onComplete and a handled onError add the running stretch to accumulatedPlayTime and send a
 * duration event through buildReport. The ReportSwitch decides which of these events go out, and
 * the ParamsProvider supplies the page, module and content fields merged into each one. Guards
 * that compare playState keep a finished session from being ended a second time.
 */
package com.melvalor.drama.voicebook.utils.statistics

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.stat.bean.PlayParams
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.ModuleParamsMapper
import com.dalreren.perftest.toMap
import com.dalreren.perftest.PlayerStateCallback
import com.dalreren.perftest.StatEventBuilder
import com.dalreren.perftest.TblPlayerImpl
import com.dalreren.perftest.WidgetParams
import com.dalreren.perftest.WidgetParamsMapper

class AudioBookPlayerStatWatcher(
    private val player: TblPlayerImpl
) : PlayerStateCallback {

    private var provider: ParamsProvider? = null
    private var reportSwitch: ReportSwitch? = null

    /**
     * Milliseconds of playback summed across play stretches since the last duration report, reset
     * to zero after each report.
     */
    private var accumulatedPlayTime = 0L
    /**
     * Wall-clock time of the latest onPlay. It is zero while no stretch runs, so
     * accumulatePlayTime adds each stretch only once.
     */
    private var playStartTime = 0L
    private var sessionStartTime = 0L
    private var lastSegmentTime = 0L
    /**
     * Loading time from onStartPlay to onPlay. It is sent as the loading duration and added once
     * to the play time of the next end report.
     */
    private var segmentPlayTime = 0L
    private var playState = STATE_IDLE
    private var startPosition = 0L
    /**
     * False after start, pause, stop or completion. When immediate play reporting is off, the next
     * onPlay sends one play event and sets it back to true.
     */
    private var reportAllowed = true
    private var notStarted = true
    /**
     * Set by onStartPlay and cleared only by reportPlayTime, once the loading time has been folded
     * into the play time.
     */
    private var segmentOpen = false

    // Measures the time from onStartPlay until playback actually begins.
    @Synchronized
    private fun closeSegment() {
        // sessionStartTime is zeroed here, so an onPlay that resumes after a pause keeps the
        // loading time measured at start.
        if (segmentOpen && sessionStartTime > 0L) {
            segmentPlayTime = System.currentTimeMillis() - sessionStartTime
            lastSegmentTime = segmentPlayTime
            sessionStartTime = 0L
        }
    }

    @Synchronized
    private fun accumulatePlayTime() {
        if (playStartTime > 0L) {
            accumulatedPlayTime += System.currentTimeMillis() - playStartTime
            playStartTime = 0L
        }
    }

    /**
     * With reportNow false, the end point and play duration are sent as "-1", as in the play
     * event. End reports pass true to send the current position and accumulatedPlayTime.
     */
    private fun buildReport(reportNow: Boolean = false): StatEventBuilder {
        val builder = StatEventBuilder()
        provider?.let {
            builder.addExtras(PageParamsUtils.pageParamsToMap(it.getPageParams()))
            builder.addExtras(ModuleParamsMapper.toModuleParamMap(it.getModuleParams()))
            builder.addExtras(WidgetParamsMapper.toParamsMap(it.getContentInfo()))
        }

        // onPause reports before it sets PAUSED, so its own report carries mode "0".
        val playFinished = playState >= STATE_PAUSED
        val playMode = if (playFinished) "1" else "0"
        val startPoint = startPosition.toString()
        val endPoint = if (reportNow) getPlaybackPosition().toString() else "-1"
        val playDuration = if (reportNow) accumulatedPlayTime.toString() else "-1"
        val watchRate = getProgress()
        val loadingDuration = segmentPlayTime.toString()

        val playParams = PlayParams.Builder()
            .setPlayMode(playMode)
            .setStartPoint(startPoint)
            .setEndPoint(endPoint)
            .setPlayDuration(playDuration)
            .setWatchRate(watchRate)
            .setLoadingDuration(loadingDuration)
            .build()

        builder.addExtras(toMap(playParams))
        return builder
    }

    private fun getProgress(): String {
        val currentPos = player.getCurrentPosition()
        val totalDuration = player.getDuration()
        // Example: position 30000 and duration 120000 give "25.00". A position past the duration,
        // or a zero duration with a nonzero position (infinity), is clamped to 100. The decimal
        // separator follows the default locale.
        val progress = currentPos.toDouble() / totalDuration * 100
        val clampedProgress = if (progress > 100) 100.0 else progress
        return String.format("%.2f", clampedProgress)
    }

    @Synchronized
    private fun reportPlayTime(endType: String) {
        ShortDramaLogger.e(TAG) {
            "reportPlayTime, playStatus = $playState, playTime = $accumulatedPlayTime, $endType"
        }

        // No duration report is sent before the first onPlay has set PLAYING.
        if (playState < STATE_PLAYING) return

        val totalPlayTime = accumulatedPlayTime
        // Skips empty sessions, such as a stop right after a pause whose report already reset both
        // counters.
        if (totalPlayTime <= 0L && segmentPlayTime <= 0L) return

        // Example: onStartPlay at 1000, onPlay at 1400 and onPause at 6400 give 400 ms of loading
        // and 5000 ms of play, so 5400 is reported as the play duration.
        if (segmentOpen) {
            accumulatedPlayTime += segmentPlayTime
            segmentOpen = false
        }

        // endType appears only in the log line above and is not part of the event.
        buildReport(reportNow = true).reportDuration()
        segmentPlayTime = 0L
        accumulatedPlayTime = 0L
    }

    override fun onStartPlay(url: String?) {
        ShortDramaLogger.e(TAG) { "$this onStartPlay id = $url" }
        sessionStartTime = System.currentTimeMillis()
        segmentOpen = true
        reportAllowed = false
        notStarted = false
        playState = STATE_STARTED
    }

    override fun onPrepared() {
        if (DebugConfig.DEBUG) {
            Logger2.logInfoMsg(TAG, "$this prepared")
        }
        playState = STATE_PREPARED
    }

    override fun onPlay() {
        ShortDramaLogger.e(TAG) { "$this play id = $player" }
        // closeSegment runs before playStartTime is set, so loading time and play time are
        // measured as separate spans.
        closeSegment()
        playStartTime = System.currentTimeMillis()
        startPosition = getPlaybackPosition()

        val report = { buildReport().reportPlay() }

        // A null switch skips the immediate branch but still reports once per start or resume
        // through the second branch.
        if (reportSwitch?.isPlayReportImmediate() == true) {
            report()
        } else if (!reportAllowed && (reportSwitch?.shouldReportOnResume() != false)) {
            report()
            reportAllowed = true
        }

        playState = STATE_PLAYING
    }

    override fun onPause() {
        ShortDramaLogger.e(TAG) { "$this pause id = $player" }
        // Ignores a repeated pause and any pause after stop, error or completion.
        if (playState >= STATE_PAUSED) return

        // Both spans are closed before reporting so that the final stretch is included in the
        // duration.
        closeSegment()
        accumulatePlayTime()

        // When pause reporting is off, the time stays accumulated for a later end report, and
        // playState and reportAllowed are left as they were.
        if (reportSwitch?.shouldReportOnPause() == false) {
            return
        }

        if (reportSwitch?.shouldReportEnd() != false) {
            reportPlayTime("pause")
        }

        reportAllowed = false
        playState = STATE_PAUSED
    }

    override fun onStop() {
        ShortDramaLogger.e(TAG) { "$this stop id = $player" }
        if (playState >= STATE_STOPPED) return

        closeSegment()
        accumulatePlayTime()

        if (reportSwitch?.shouldReportEnd() != false) {
            reportPlayTime("2")
        }

        reportAllowed = false
        playState = STATE_STOPPED
    }

    override fun onPrepare(url: String?) {
        ShortDramaLogger.e(TAG) { "$this onPrepare id = $url" }
    }

    override fun onError(what: Int, message: String?, extra: Any?) {
        super.onError(what, message, extra)
        ShortDramaLogger.e(TAG) { "$this error id = $player ,what : $what ,message : $message" }
        if (playState >= STATE_STOPPED) return

        // With no switch, or with the default handleError, the error is neither flushed nor
        // reported. The state still becomes ERROR, which makes later stop, complete and pause
        // calls return early.
        val handled = reportSwitch?.handleError(what, message, extra) ?: false
        if (handled) {
            closeSegment()
            accumulatePlayTime()
            reportPlayTime("error")
        }

        playState = STATE_ERROR
    }

    override fun onComplete() {
        ShortDramaLogger.e(TAG) { "$this complete id = $player" }
        if (playState >= STATE_STOPPED) return

        closeSegment()
        accumulatePlayTime()

        if (reportSwitch?.shouldReportEnd() != false) {
            reportPlayTime("0")
        }

        reportAllowed = false
        playState = STATE_COMPLETED
    }

    fun setProvider(provider: ParamsProvider) {
        this.provider = provider
    }

    fun setReportSwitch(switch: ReportSwitch) {
        this.reportSwitch = switch
    }

    private fun getPlaybackPosition(): Long = player.getCurrentPosition()

    /**
     * Each getter is queried every time an event is built, and its result is passed straight to
     * the matching mapper.
     */
    interface ParamsProvider {
        fun getPageParams(): PageParams?
        fun getModuleParams(): ModuleParams?
        fun getContentInfo(): WidgetParams?
    }

    interface ReportSwitch {
        /**
         * Every default except handleError returns true, so an implementation overrides only the
         * reports it wants off. handleError must return true for an error to be flushed and
         * reported.
         */
        fun shouldReportEnd(): Boolean = true
        fun shouldReportProgress(): Boolean = true
        fun shouldReportOnPause(): Boolean = true
        fun shouldReportOnResume(): Boolean = true
        fun isPlayReportImmediate(): Boolean = true
        fun handleError(errorCode: Int, errorMessage: String?, extra: Any?): Boolean = false
    }

    companion object {
        const val TAG = "AudioBookPlayerStatWatcher"

        // Playback states, ordered so that later states compare greater.
        const val STATE_IDLE = 0
        const val STATE_STARTED = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_STOPPED = 5
        const val STATE_ERROR = 6
        const val STATE_COMPLETED = 7
    }
}
