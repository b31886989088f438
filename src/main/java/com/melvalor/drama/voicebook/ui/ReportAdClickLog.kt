/*
 * Builds a log line listing the ad click parameter map.
 */
package com.melvalor.drama.voicebook.ui

internal class ReportAdClickLog(
    private val params: Map<String, String>
) : () -> String {
    override fun invoke(): String = "Report ad Click params: $params"
}
