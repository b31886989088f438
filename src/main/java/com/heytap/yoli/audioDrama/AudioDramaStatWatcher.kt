/*
 * Tracks playback of one player through its state callbacks and sends statistics: each onPlay
 * sends a play-start event, and pause, stop or completion sends a duration event. An integer
 * status, ordered by the constants below, is compared with >= so repeated callbacks are ignored.
 * Wall-clock fields record when a segment started and add elapsed time into a running total, which
 * is cleared after each duration report. Every report merges page, module and widget params from
 * the optional provider with play params built from these fields and the player's position,
 * duration and speed.
 */
package com.heytap.yoli.audioDrama

import android.annotation.SuppressLint
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.stat.bean.PlayParams
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.toMap
import com.dalreren.perftest.PlayerStateCallback
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.StatEventBuilder
import com.dalreren.perftest.TblPlayerImpl
import com.dalreren.perftest.WidgetParams
import com.dalreren.perftest.WidgetParamsMapper
import com.dalreren.perftest.toModuleParamMap

class AudioDramaStatWatcher(private val player: TblPlayerImpl) :
    PlayerStateCallback {

    companion object {
        const val TAG = "AudioDramaStatWatcher"

        /**
         * The order of these values matters: checks such as playStatus >= STATE_PAUSED treat
         * paused, stopped, error and completed as finished states, so any new state must keep this
         * order.
         */
        const val STATE_IDLE = 0
        const val STATE_INIT = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_STOPPED = 5
        const val STATE_ERROR = 6
        const val STATE_COMPLETED = 7
    }

    interface StatParamsProvider {
        val pageParams: PageParams?
        val moduleParams: ModuleParams?
        val extraParams: WidgetParams?
    }

    private var infoProvider: StatParamsProvider? = null
    /**
     * Set in reportPlayStart and read by accumulatePlayTime; zero means no segment is being timed.
     */
    private var segmentStartTime = 0L
    private var playStartTime = 0L
    private var accumulatedPlayTime = 0L
    private var segmentPlayTime = 0L
    private var lastSegmentTime = 0L

    private var isSegmentOpen = false
    private var playStatus = 0
    private var startPosition = 0L
    /**
     * Set from outside; together with a paused status it makes the play mode "3".
     */
    var isUserPaused = false
    private var isIdle = true
    private var isNewSession = true

    private val playerPosition
        get() = player.getCurrentPosition()

    /**
     * Position over duration times 100, capped at 100 and formatted to two decimals, e.g. 30000 of
     * 120000 ms gives "25.00"; a zero duration with a nonzero position gives infinity, which the
     * cap turns into "100.00".
     */
    private val progressPercent: String
        @SuppressLint("DefaultLocale")
        get() {
            val pct = player.getCurrentPosition().toDouble() / player.getDuration().toDouble() * 100
            val result = if (pct > 100.0) 100.0 else pct
            return String.format("%.2f", result)
        }

    /**
     * Acts only while a segment is open and playStartTime is set; clearing playStartTime stops a
     * second call from measuring again before the next onPlay.
     */
    private fun updateSegmentTime() {
        if (isSegmentOpen && playStartTime > 0) {
            segmentPlayTime = System.currentTimeMillis() - playStartTime
            lastSegmentTime = segmentPlayTime
            playStartTime = 0L
        }
    }

    /**
     * Adds the time since the segment began, e.g. a start at 10000 and now 25000 adds 15000;
     * zeroing the start means a later pause or stop adds nothing twice.
     */
    private fun accumulatePlayTime() {
        if (segmentStartTime > 0L) {
            accumulatedPlayTime += System.currentTimeMillis() - segmentStartTime
            segmentStartTime = 0L
        }
    }

    /**
     * With includeAll the end point and accumulated duration are sent; otherwise both are "-1".
     */
    private fun buildReport(includeAll: Boolean = false): StatEventBuilder {
        val builder = StatEventBuilder()
        infoProvider?.let {
            builder.addExtras(PageParamsUtils.pageParamsToMap(it.pageParams))
            builder.addExtras(toModuleParamMap(it.moduleParams))
            builder.addExtras(WidgetParamsMapper.toParamsMap(it.extraParams))
        }
        // "3" for a user pause while paused, "1" for paused or any later state, "0" for idle,
        // prepared or playing.
        val playFrom = if (isUserPaused && playStatus == STATE_PAUSED) "3"
        else if (playStatus >= STATE_PAUSED) "1"
        else "0"
        val playParams = PlayParams.Builder()
            .setPlayMode(playFrom)
            .setStartPoint(startPosition.toString())
            .setEndPoint(if (includeAll) playerPosition.toString() else "-1")
            .setPlayDuration(if (includeAll) accumulatedPlayTime.toString() else "-1")
            .setWatchRate(progressPercent)
            .setLoadingDuration(segmentPlayTime.toString())
            .build()
        builder.addExtras(toMap(playParams))
            .putExtra(
                "playSpeed",
                player.getPlaybackSpeed().toString()
            )
            .putExtra(
                "defaultPlaySpeed",
                ShortDramaConfigManager.defaultPlaySpeed.toString()
            )
        return builder
    }

    /**
     * Called before onPlay sets STATE_PLAYING, so the play mode reflects the state play resumed
     * from, e.g. "1" after a stop.
     */
    private fun reportPlayStart() {
        ShortDramaLogger.e(TAG) { "$this reportPlayStart, playStatus=$playStatus" }
        updateSegmentTime()
        segmentStartTime = System.currentTimeMillis()
        startPosition = playerPosition
        buildReport().reportPlay()
    }

    private fun reportPlayTime(reason: String) {
        synchronized(accumulatedPlayTime as Any) {
            ShortDramaLogger.e(TAG) { "$this reportPlayTime, playStatus = $playStatus, playTime = $accumulatedPlayTime, $reason" }
            // Callers update playStatus only after this runs, so a pause from playing still passes
            // the >= STATE_PLAYING check; the open segment's time is added once, then the counters
            // reset for the next report.
            if (playStatus >= STATE_PLAYING && (accumulatedPlayTime > 0L || segmentPlayTime > 0L)) {
                if (isSegmentOpen) {
                    accumulatedPlayTime += segmentPlayTime
                    isSegmentOpen = false
                }
                buildReport(true).reportDuration()
                segmentPlayTime = 0L
                accumulatedPlayTime = 0L
            }
        }
    }

    /**
     * Clears the counters and status without reporting, so unsent time is dropped.
     */
    fun onStateObserverRemove() {
        ShortDramaLogger.e(TAG) { "$this StateObserverRemove id = ${player.getPlaybackError()}" }
        segmentPlayTime = 0L
        accumulatedPlayTime = 0L
        playStatus = STATE_IDLE
    }

    override fun onError(what: Int, msg: String?, extra: Any?) {
        super.onError(what, msg, extra)
        ShortDramaLogger.e(TAG) { "$this onError, what : $what ,message : $msg" }
        // After stop, error or completion an error only logs; otherwise it changes status without
        // a report.
        if (playStatus >= STATE_STOPPED) return
        playStatus = STATE_ERROR
    }

    override fun onComplete() {
        ShortDramaLogger.e(TAG) { "$this onComplete" }
        if (playStatus >= STATE_STOPPED) return
        updateSegmentTime()
        accumulatePlayTime()
        reportPlayTime("0")
        isIdle = false
        playStatus = STATE_COMPLETED
    }

    override fun onPause() {
        super.onPause()
        ShortDramaLogger.e(TAG) { "$this pause id = ${player.getPlaybackError()}" }
        if (playStatus >= STATE_PAUSED) return
        updateSegmentTime()
        accumulatePlayTime()
        reportPlayTime("pause")
        isIdle = false
        playStatus = STATE_PAUSED
    }

    override fun onPlay() {
        super.onPlay()
        ShortDramaLogger.e(TAG) { "$this onPlay" }
        playStartTime = System.currentTimeMillis()
        isSegmentOpen = true
        isIdle = false
        isNewSession = false
        reportPlayStart()
        playStatus = STATE_PLAYING
    }

    /**
     * Sets the status unconditionally, even after completion, which lets pause, stop and complete
     * report again.
     */
    override fun onPrepared() {
        ShortDramaLogger.e(TAG) { "$this onPrepared" }
        playStatus = STATE_PREPARED
    }

    override fun onStop() {
        super.onStop()
        ShortDramaLogger.e(TAG) { "$this onStop" }
        // After a pause the guard passes (4 < 5), but the counters are already zero, so
        // reportPlayTime sends nothing.
        if (playStatus >= STATE_STOPPED) return
        updateSegmentTime()
        accumulatePlayTime()
        reportPlayTime("2")
        isIdle = false
        playStatus = STATE_STOPPED
    }

    /**
     * This callback and onPrepare only log.
     */
    override fun onStartPlay(path: String?) {
        ShortDramaLogger.e(TAG) { "$this onStartPlay" }
    }

    override fun onPrepare(path: String?) {
        ShortDramaLogger.e(TAG) { "$this onPrepare" }
    }

    /**
     * The provider is read at every report, so values set later still appear in later events.
     */
    fun setInfoProvider(provider: StatParamsProvider) {
        infoProvider = provider
    }
}
