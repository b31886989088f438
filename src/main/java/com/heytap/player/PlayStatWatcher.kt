/*
 * Turns one player view's lifecycle callbacks into playback statistics: a start event, accumulated
 * play time and end reports. The callbacks move a status value through ordered constants and drive
 * two timers. One timer measures loading from onStart to playback. The other measures play time
 * between playing and pause, stop, completion or error. setPlayble either starts counting for a
 * new current item or stops the old one, and the strategy decides which item and player count as
 * current. An optional ReportSwitch decides which events are sent, and an optional
 * PlayInfoProvider supplies the page, module and widget parameters attached to each event.
 */
package com.heytap.player

import com.heytap.browser.player.ui.PlayerView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.stat.bean.PlayParams
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.WidgetParams
import com.dalreren.perftest.PlayStrategy
import com.dalreren.perftest.PlayerController2
import com.dalreren.perftest.Playable
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.StatEventBuilder
import com.dalreren.perftest.toMap
import com.dalreren.perftest.toModuleParamMap
import com.dalreren.perftest.toParamsMap

open class PlayStatWatcher : PlayerView.PlayerViewListener {

    companion object {
        const val TAG = "PlayerStatisticsImpl"

        /**
         * Statuses are compared with >= and <, so their numeric order matters: from STATUS_PAUSED
         * up the state counts as not actively playing, and from STATUS_STOPPED up the pause, stop,
         * complete and error callbacks return early.
         */
        const val STATUS_IDLE = 0
        const val STATUS_STARTED = 1
        const val STATUS_PREPARED = 2
        const val STATUS_PLAYING = 3
        const val STATUS_PAUSED = 4
        const val STATUS_STOPPED = 5
        const val STATUS_ERROR = 6
        const val STATUS_COMPLETED = 7
    }

    /**
     * Last item passed to setPlayble; it becomes currentPlayable in reportPlayStart, or at once
     * when setPlayble finds the player already playing it.
     */
    private var playable: Playable? = null
    private var player: PlayerController2? = null

    private var currentPlayable: Playable? = null
    private var provider: PlayInfoProvider? = null
    private var reportSwitch: ReportSwitch? = null
    private var playerView: PlayerView? = null

    /**
     * Wall-clock milliseconds when play time began, or 0 while no play time is being counted.
     */
    private var playStartTime = 0L
    /**
     * Set at onStart and cleared once the loading segment has been measured.
     */
    private var resumeTime = 0L
    private var playTimeTotal = 0L
    private var segmentTime = 0L
    private var lastSegmentTime = 0L
    private var timing = false
    private var status = STATUS_IDLE
    /**
     * Blocks a second start report; onStart clears it, and pause, stop and completion clear it
     * again.
     */
    private var startReported = true
    private var reportLocked = true
    private var positionAtStart: Long = 0L
    private var lastPosition = 0L
    private var theaterMode = false

    /**
     * Divides position by duration, caps the result at 100 and formats it with two decimals, so
     * 30000 of 120000 ms gives "25.00". Gives "0.00" when there is no player or the item is not
     * current.
     */
    private fun getProgress(): String {
        player2?.takeIf { isPlayableValid(currentPlayable) }?.let { p ->
            var progress = p.getCurrentPosition().toDouble() / p.getDuration() * 100
            progress = if (progress > 100) 100.0 else progress
            return String.format("%.2f", progress)
        }
        return "0.00"
    }

    private fun getPlayPosition(): Long {
        if (isPlayableValid(currentPlayable)) {
            return player2?.getCurrentPosition() ?: 0
        }
        return 0L
    }

    /**
     * Runs only while timing and only once per onStart, because it clears resumeTime. For example,
     * onStart at 1000 and playing at 1800 give a segment of 800.
     */
    private fun resumeTiming() {
        if (timing && resumeTime > 0) {
            lastSegmentTime = System.currentTimeMillis() - resumeTime
            segmentTime = lastSegmentTime
            resumeTime = 0
        }
    }

    /**
     * Zeroing playStartTime makes repeat calls harmless. For example, playing from 10000 and
     * pausing at 14500 adds 4500 to playTimeTotal.
     */
    private fun pauseTiming() {
        if (playStartTime > 0) {
            playTimeTotal += System.currentTimeMillis() - playStartTime
            playStartTime = 0
        }
    }

    /**
     * Uses the player field when it is set and otherwise asks the strategy for its player.
     */
    private val player2: PlayerController2?
        get() = player ?: strategy.getPlayer()

    fun getPlayerView(): PlayerView? {
        return playerView
    }

    /**
     * Open so a subclass can watch a different strategy; the default is the shared one in
     * PlayerStore.
     */
    open val strategy: PlayStrategy
        get() = PlayerStore.commonStrategy

    fun setPlayInfoProvider(provider: PlayInfoProvider) {
        this.provider = provider
    }

    fun setPlayerView(playerView: PlayerView?) {
        this.playerView = playerView
    }

    fun setReportSwitch(reportSwitch: ReportSwitch) {
        this.reportSwitch = reportSwitch
    }

    fun setTheaterMode(isTheaterMode: Boolean) {
        this.theaterMode = isTheaterMode
    }

    /**
     * Merges the provider's page, module and widget parameters with the play parameters. Without
     * isPlayTime, the end point and duration are sent as "-1".
     */
    private fun createPlayStat(isPlayTime: Boolean = false): StatEventBuilder {
        val builder = StatEventBuilder()
        provider?.let {
            builder.addExtras(PageParamsUtils.pageParamsToMap(it.getPageParams()))
            builder.addExtras(toModuleParamMap(it.getModuleParams()))
            builder.addExtras(toParamsMap(it.getPlayReportParams()))
        }

        val legibility = player2?.getLegibility()?.toString() ?: "-1"

        var playMode: String
        // Theater mode while paused gives "3", any status from STATUS_PAUSED up gives "1", and
        // anything else gives "0". For example, STATUS_STOPPED (5) gives "1".
        playMode = if (theaterMode && status == STATUS_PAUSED) "3"
        else if (status >= STATUS_PAUSED) "1"
        else "0"
        val playParams = PlayParams.Builder()
            .setPlayMode(playMode)
            .setStartPoint(positionAtStart.toString())
            .setEndPoint(if (isPlayTime) getPlayPosition().toString() else "-1")
            .setPlayDuration(if (isPlayTime) playTimeTotal.toString() else "-1")
            .setWatchRate(getProgress())
            .setLoadingDuration(segmentTime.toString())
            .setLegibility(legibility)
            .build()
        val extras = builder.addExtras(toMap(playParams))

        // Read from the view's own player, so a null view or player is sent as the text "null".
        val playSpeed = playerView?.player?.getSpeed()

        extras.putExtra("playSpeed", playSpeed.toString())
            .putExtra("defaultPlaySpeed", ShortDramaConfigManager.getDefaultPlaySpeed().toString())

        return builder
    }

    @JvmOverloads
    fun reportPlayReport(
        isPlayTime: Boolean,
        errorCode: String? = null,
        errorMessage: String? = null,
        showInToast: Boolean = false
    ) {
        // Only sets the lock again: after onStart clears it, the first call sets it, and so does
        // any call with showInToast.
        if (!reportLocked || showInToast) {
            reportLocked = true
        }
    }

    /**
     * The start is reported before status becomes STATUS_STARTED, so its play mode is worked out
     * from the previous status.
     */
    override fun onStart() {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(TAG, "$this start id = ${currentPlayable?.id}")
        }
        resumeTime = System.currentTimeMillis()
        timing = true
        startReported = false
        reportLocked = false
        reportPlayStart()
        status = STATUS_STARTED
    }

    /**
     * An immediate switch reports on every call. Otherwise one start is reported per onStart, or
     * per pause, stop or completion, and with no switch it is always reported that once.
     */
    fun reportPlayStart() {
        currentPlayable = playable
        ShortDramaLogger.logDebug(TAG) { "$this play id = ${currentPlayable?.id}," + "  playStatus=${status}" }
        if (isPlayableValid(currentPlayable)) {
            positionAtStart = getPlayPosition()
        }
        val reportNow: () -> Unit = { createPlayStat().reportPlay() }
        val switch = this.reportSwitch
        if (switch != null && switch.isReportOnImmediate()) {
            reportNow()
        } else if (!startReported) {
            if (switch == null || switch.isReportOnStart()) {
                reportNow()
                startReported = true
            }
        }
    }

    /**
     * Reports only at STATUS_PLAYING or later and only when some time was measured. It folds the
     * loading segment into the total once, so a total of 4500 plus a segment of 800 is sent as
     * 5300, and then clears both counters. endType is only logged.
     */
    fun reportPlayTime(endType: String, errorMessage: String? = null) {
        if (!isPlayableValid(currentPlayable)) {
            return
        }
        synchronized(playTimeTotal as Any) {
            ShortDramaLogger.logDebug(TAG) { "reportPlayTime, playStatus = ${status}," + " playTime = $playTimeTotal, $endType" }
            if (status >= STATUS_PLAYING && (playTimeTotal > 0 || segmentTime > 0)) {
                if (timing) {
                    playTimeTotal += segmentTime
                    timing = false
                }
                createPlayStat(true).reportDuration()
                segmentTime = 0
                playTimeTotal = 0
            }
        }
    }

    /**
     * If the strategy is playing and this item is current, play time starts at once. Otherwise an
     * active session from STATUS_STARTED up to, but not including, STATUS_STOPPED is closed
     * through onStopped.
     */
    fun setPlayble(playble: Playable?) {
        ShortDramaLogger.logDebug(TAG) { "$this setPlayble id = ${playble?.id}" }
        playable = playble
        if (isPlayerReady() && isPlayableValid(playble)) {
            currentPlayable = playble
            playStartTime = System.currentTimeMillis()
            status = STATUS_PLAYING
        } else if (status >= STATUS_STARTED && status < STATUS_STOPPED) {
            onStopped()
        }
    }

    private fun isPlayerReady(): Boolean {
        return strategy.isPlaying()
    }

    private fun isPlayableValid(playable: Playable?): Boolean {
        return strategy.isCurrentPlayable(playable)
    }

    fun isTheaterMode(): Boolean {
        return theaterMode
    }

    override fun onPrepare() {
        super.onPrepare()
    }

    override fun onPrepared() {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(TAG, "$this prepared id = ${currentPlayable?.id}")
        }
        status = STATUS_PREPARED
    }

    override fun onFirstFrame() {
        super.onFirstFrame()
    }

    override fun onPlayingState() {
        // Playback has begun: the loading segment since onStart ends and play time starts here.
        resumeTiming()
        playStartTime = System.currentTimeMillis()
        status = STATUS_PLAYING
    }

    /**
     * Resets the counters and status without sending a report.
     */
    override fun onStateObserverRemove() {
        ShortDramaLogger.logDebug(TAG) { "$this StateObserverRemove id = ${currentPlayable?.id}" }
        segmentTime = 0
        playTimeTotal = 0
        status = STATUS_IDLE
    }

    override fun onPaused() {
        ShortDramaLogger.logDebug(TAG) { "$this pause id = ${currentPlayable?.id}" }
        if (status >= STATUS_PAUSED) return
        resumeTiming()
        pauseTiming()
        // A switch whose isPauseIgnored returns false stops the timers and returns before
        // reporting, so status stays below STATUS_PAUSED.
        if (reportSwitch != null && reportSwitch?.isPauseIgnored() == false) {
            return
        }
        if (reportSwitch == null || reportSwitch?.isReportOnPause() == true) {
            reportPlayTime("pause")
        }
        startReported = false
        status = STATUS_PAUSED
    }

    override fun onStopped() {
        ShortDramaLogger.logDebug(TAG) { "$this stop id = ${currentPlayable?.id}" }
        if (status >= STATUS_STOPPED) return
        resumeTiming()
        pauseTiming()
        if (reportSwitch == null || reportSwitch?.isReportOnPause() == true) {
            reportPlayTime("2")
        }
        startReported = false
        status = STATUS_STOPPED
    }

    /**
     * Time is reported only when a switch exists and shouldReportError returns true, which is
     * false by default. Status becomes STATUS_ERROR either way, so a later stop or completion
     * returns early.
     */
    override fun showError(errorCode: Int, message: String?, callback: Any?) {
        ShortDramaLogger.logDebug(TAG) { "$this error id = ${currentPlayable?.id} ,what : $errorCode ,message : $message" }
        super.showError(errorCode, message, callback)
        if (status >= STATUS_STOPPED) return
        if (reportSwitch?.shouldReportError(errorCode, message, callback) == true) {
            resumeTiming()
            pauseTiming()
            reportPlayTime("error")
            if (reportSwitch != null && reportSwitch?.isReportOnEnd() == true) {
                reportPlayReport(true, errorCode.toString(), message)
            }
        }
        status = STATUS_ERROR
    }

    override fun onCompleted() {
        ShortDramaLogger.logDebug(TAG) { "$this complete id = ${currentPlayable?.id}" }
        if (status >= STATUS_STOPPED) return
        resumeTiming()
        pauseTiming()
        // The end report is sent only when pause reporting is also allowed, and it carries no
        // play-time fields.
        if (reportSwitch == null || reportSwitch?.isReportOnPause() == true) {
            reportPlayTime("0")
            if (reportSwitch == null || reportSwitch?.isReportOnEnd() == true) {
                reportPlayReport(false)
            }
        }
        startReported = false
        status = STATUS_COMPLETED
    }

    override fun onErrorReset() {
        super.onErrorReset()
    }

    /**
     * Every check defaults to true except shouldReportError, so a default switch reports the start
     * on every reportPlayStart call.
     */
    open interface ReportSwitch {
        fun isPauseIgnored(): Boolean {
            return true
        }

        fun isReportOnPause(): Boolean {
            return true
        }

        fun isReportOnEnd(): Boolean {
            return true
        }

        fun isReportOnImmediate(): Boolean {
            return true
        }

        fun isReportOnStart(): Boolean {
            return true
        }

        fun shouldReportError(errorCode: Int, message: String?, exception: Any?): Boolean {
            return false
        }
    }

    interface PlayInfoProvider {
        fun getPageParams(): PageParams?
        fun getModuleParams(): ModuleParams?
        fun getPlayReportParams(): WidgetParams?
    }
}
