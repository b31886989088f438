package com.dalreren.perftest

/**
 * Holds the page an outside (MCS) deep link opened the app on: the splash stores the link it was
 * started with before it routes it.
 */
object ColorAmcsManager {
    /** The full deep link of the last outside entry; null until one came. */
    var pageId: String? = null
}
