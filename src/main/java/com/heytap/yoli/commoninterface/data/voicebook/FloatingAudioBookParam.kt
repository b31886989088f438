/*
 * Pairs a playing flag with an optional book, which defaults to null, in a serializable form.
 */
package com.heytap.yoli.commoninterface.data.voicebook

import java.io.Serializable

data class FloatingAudioBookParam(
    val isPlaying : Boolean,
    val bookInfo: AudioBookInfo? = null,
) : Serializable
