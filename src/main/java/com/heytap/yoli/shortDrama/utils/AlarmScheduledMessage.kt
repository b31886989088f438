/*
 * Supplies, on demand, a log text with the alarm's scheduled trigger time.
 */
package com.heytap.yoli.shortDrama.utils

import java.util.Calendar

private class AlarmScheduledMessage(
    private val nextMidnight: Calendar
) : () -> String {
    override fun invoke(): String = "闹钟已启动，预定触发时间：${nextMidnight.time}"
}
