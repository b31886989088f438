/*
 * Times the stages of one play session and sends each stage's cost as a techMonitor statistics
 * event. A mark call stores the current time in milliseconds, and the matching report call sends
 * the time elapsed since then. The report is sent only when that stored time is non-zero, so a
 * report with no earlier mark sends nothing. Every event carries a copy of the shared parameter
 * map, which holds playSession, deviceLevel and any fields set later, plus one JSON entry. The
 * first-frame and create-to-first-frame steps go out at most once per instance.
 */
package com.heytap.yoli.component.stat.techmonitor

import com.alibaba.fastjson.JSONObject
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

class PlayTraceMonitor(playSession: String) : BaseTraceParams() {

    /**
     * Each constant's string is sent as the step value inside the steps JSON built by reportStep.
     */
    enum class PlayTraceStepType(private val type: String) {
        ON_PLAYER_VIEW_CREATED("onPlayerViewCreated"),
        ON_PLAYER_VIEW_TRY_TO_PLAY("onPlayerViewTryToPlay"),
        ON_PLAYER_PREPARED("onPlayerPrepared"),
        ON_PLAYER_RENDER_FIRST_FRAME("onPlayerRenderFirstFrame"),
        ON_CREATE_TO_RENDER_FIRST_FRAME("onCreateToRenderFirstFrame"),
        ON_LAUNCH_TO_RENDER_FIRST_FRAME("onLaunchToRenderFirstFrame"),
        ON_PAGE_LEAVE("onPageLeave"),
        ON_PLAYER_BUFFER("onPlayerBuffer"),
        ;

        fun getType(): String {
            return type
        }
    }

    private var createTime: Long = 0L
    private var tryToPlayTime: Long = 0L
    private var preparedTime: Long = 0L
    /**
     * Stamped by reportPlayerPrepared rather than by any render call; it is the start point for
     * the first-frame step.
     */
    private var renderTime: Long = 0L
    private var renderFirstFrameTime: Long = 0L
    private var bufferStartTime: Long = 0L
    private var bufferEndTime: Long = 0L

    /**
     * Never reset, so each of the two one-time steps is reported at most once for the life of this
     * object.
     */
    private var createFrameReported = false
    private var renderFrameReported = false

    init {
        getParams().put("playSession", playSession)
    }

    fun reportViewCreated(costTime: Long) {
        reportStep(PlayTraceStepType.ON_PLAYER_VIEW_CREATED, costTime)
    }

    /** A pause drops a buffering wait in progress, so time paused is not reported as buffering. */
    fun markPause() {
        bufferStartTime = 0L
    }

    fun markBufferStart() {
        bufferStartTime = System.currentTimeMillis()
    }

    fun markCreate() {
        createTime = System.currentTimeMillis()
    }

    fun reportTryToPlay() {
        tryToPlayTime = System.currentTimeMillis()
        if (createTime != 0L) {
            reportStep(PlayTraceStepType.ON_PLAYER_VIEW_TRY_TO_PLAY, tryToPlayTime - createTime)
        }
    }

    fun markPrepared() {
        preparedTime = System.currentTimeMillis()
    }

    /**
     * Example: markPrepared at 1000 ms and this call at 1250 ms sends costTime 250.
     */
    fun reportPlayerPrepared() {
        renderTime = System.currentTimeMillis()
        if (preparedTime != 0L) {
            reportStep(PlayTraceStepType.ON_PLAYER_PREPARED, renderTime - preparedTime)
        }
    }

    fun reportRenderFirstFrame() {
        renderFirstFrameTime = System.currentTimeMillis()
        // Without an earlier reportPlayerPrepared nothing is sent, though renderFirstFrameTime is
        // still overwritten.
        if (renderTime != 0L && !renderFrameReported) {
            reportStep(
                PlayTraceStepType.ON_PLAYER_RENDER_FIRST_FRAME,
                renderFirstFrameTime - renderTime
            )
            renderFrameReported = true
        }
    }

    fun reportCreateToFirstFrame() {
        if (createTime != 0L && !createFrameReported) {
            val costTime = System.currentTimeMillis() - createTime
            reportStep(PlayTraceStepType.ON_CREATE_TO_RENDER_FIRST_FRAME, costTime)
            createFrameReported = true
        }
    }

    /**
     * noTraceTime is taken off the elapsed time: a launch 10000 ms ago with 3000 ms untraced sends
     * 7000, and a launchTime of 0 sends nothing.
     */
    fun reportLaunchToFirstFrame(launchTime: Long, noTraceTime: Long) {
        if (launchTime != 0L) {
            val costTime = System.currentTimeMillis() - launchTime
            reportStep(
                PlayTraceStepType.ON_LAUNCH_TO_RENDER_FIRST_FRAME,
                costTime - noTraceTime
            )
        }
    }

    fun reportPlayerBuffer() {
        bufferEndTime = System.currentTimeMillis()
        // Zero before any markBufferStart or after markPause; the start is not cleared here, so a
        // second call without a new mark measures from the same start.
        if (bufferStartTime != 0L) {
            reportStep(PlayTraceStepType.ON_PLAYER_BUFFER, bufferEndTime - bufferStartTime)
        }
    }

    fun reportPlayError(what: Int, msg: String?, extra: Any?) {
        // Copied so the onPlayError key goes only into this event and never into the shared map.
        val params = mutableMapOf<String, String>().also {
            it.putAll(getParams())
        }
        val jsonObject = JSONObject()
        jsonObject.put("what", what)
        jsonObject.put("msg", msg)
        jsonObject.put("extra", extra.toString())
        val stepInfo = jsonObject.toJSONString()
        params["onPlayError"] = stepInfo
        ModelStatBuilder.create("techMonitor", "playerTrace")
            .putParams(params)
            .commitShortDrama()
    }

    fun setTraceParams(
        source: String,
        duanjuId: String,
        episodeId: String,
        position: Int,
        playUrl: String,
        scene: IPlayTracer.TraceSceneType
    ) {
        // These keys overwrite earlier values in the shared map, so every later event carries
        // them; position is stored under index.
        getParams()["source"] = source
        getParams()["duanjuId"] = duanjuId
        getParams()["episodeId"] = episodeId
        getParams()["index"] = position.toString()
        getParams()["playUrl"] = playUrl
        getParams()["scene"] = scene.getType()
    }

    fun addParams(map: Map<String, String>) {
        if (map.isNotEmpty()) {
            getParams().putAll(map)
        }
    }

    private fun reportStep(type: PlayTraceStepType, costTime: Long) {
        // Copied so the steps key is added to this event only.
        val params = mutableMapOf<String, String>().also {
            it.putAll(getParams())
        }
        val jsonObject = JSONObject()
        jsonObject.put("step", type.getType())
        jsonObject.put("costTime", costTime.toString())
        val stepInfo = jsonObject.toJSONString()
        params["steps"] = stepInfo
        ModelStatBuilder.create("techMonitor", "playerTrace")
            .putParams(params)
            .commitShortDrama()
    }

}
