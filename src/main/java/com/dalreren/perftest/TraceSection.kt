package com.dalreren.perftest

import android.os.Trace

/**
 * Named sections of the system trace. Plain sections nest: each end closes the section begun
 * last on the same thread. A tagged section (begin(tag, name) / end(tag, name)) may end on
 * another thread than it began on.
 */
object TraceSection {

    /**
     * The system trace keeps section names to 127 characters.
     */
    private const val MAX_NAME_LENGTH = 127

    @JvmStatic
    fun begin(name: String) {
        Trace.beginSection(name.take(MAX_NAME_LENGTH))
    }

    @JvmStatic
    fun end() {
        Trace.endSection()
    }

    @JvmStatic
    fun beginSection(name: String) = begin(name)

    @JvmStatic
    fun endSection() = end()

    /**
     * The name only pairs the call with its beginSection in the caller; the section closed is the
     * thread's innermost one.
     */
    @JvmStatic
    fun endSection(name: String) = end()

    @JvmStatic
    fun begin(tag: String, name: String) {
        val section = sectionName(tag, name)
        Trace.beginAsyncSection(section, section.hashCode())
    }

    @JvmStatic
    fun end(tag: String, name: String) {
        val section = sectionName(tag, name)
        Trace.endAsyncSection(section, section.hashCode())
    }

    private fun sectionName(tag: String, name: String): String = "$tag#$name".take(MAX_NAME_LENGTH)
}

typealias TraceUtil = TraceSection

typealias SectionTracer = TraceSection

typealias TraceLog = TraceSection
