package com.dalreren.perftest

import android.media.MediaCodecList

/**
 * Codec compatibility of this device for the player: H.264 is forced where the device has no
 * H.265 (HEVC) decoder. Worked out once and kept.
 */
object CodecCompat {

    private val noHevcDecoder: Boolean by lazy {
        try {
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.none { info ->
                !info.isEncoder && info.supportedTypes.any { it.equals("video/hevc", ignoreCase = true) }
            }
        } catch (e: Exception) {
            true
        }
    }

    fun forceH264(): Boolean = noHevcDecoder
}
