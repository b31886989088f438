package com.melvalor.drama.voicebook.utils.statistics

import com.dalreren.perftest.StatEventBuilder

/**
 * Makes the event builder a voice-book report starts from.
 */
object StatisticsFactory {
    fun create(): StatEventBuilder = StatEventBuilder()
}
