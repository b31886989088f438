package com.dalreren.perftest

import com.oplus.tblplayer.monitor.Report

/**
 * Turns the player engine's end-of-playback report into the string map a stats listener gets
 * with the play-result event; origin_url is the address the report is about.
 */
object ReportConverter {
    @JvmStatic
    fun convert(report: Report): MutableMap<String, String> = hashMapOf(
        "origin_url" to report.url.orEmpty(),
        "duration" to report.durationMs.toString(),
        "playDuration" to report.playedMs.toString(),
        "errorCode" to report.errorCode.toString(),
        "errorMsg" to report.errorMessage.orEmpty()
    )
}
