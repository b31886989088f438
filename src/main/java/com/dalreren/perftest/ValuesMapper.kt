/*
 * Maps a ReporterBus event to its values array and drops the tag.
 */
package com.dalreren.perftest

import com.dalreren.perftest.ReporterBus.Event2

internal object ValuesMapper : MapFunction<Event2, Array<out String>> {
    override fun apply(t: Event2): Array<out String> {
        return t.values
    }
}
