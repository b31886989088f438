/*
 * Builds a log line on demand, reading the manager's half-screen welfare URL only when invoked.
 */
package com.heytap.yoli.shortDrama.utils

private class HalfScreenWelfareUrlLogMessage(
    private val manager: ShortDramaWelfareManager
) : () -> String {
    override fun invoke(): String {
        return "loadHalfScreenWelfareUrl halfScreenWelfareUrl: ${manager.halfScreenWelfareUrl}"
    }
}
