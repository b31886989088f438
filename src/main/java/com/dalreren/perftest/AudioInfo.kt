/*
 * Read-only description of one audio track; only the cover image may be null.
 */
package com.dalreren.perftest

interface AudioInfo {

    fun getAudioCoverImage(): String?

    fun getAudioDesc(): String

    fun getAudioDuration(): Long

    fun getAudioId(): String

    fun getAudioTitle(): String

    fun getPlayIndex(): Int
}
