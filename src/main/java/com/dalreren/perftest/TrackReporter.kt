/*
 * Declares reporting of an event with string attributes and of tagged log messages.
 */
package com.dalreren.perftest

import android.content.Context

interface TrackReporter {
    fun reportEvent(context: Context, eventId: String, eventName: String, module: String, map: Map<String, String>)
    fun reportLog(tag: String, from: String, msg: String)
}
