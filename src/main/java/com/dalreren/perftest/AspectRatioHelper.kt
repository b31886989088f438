package com.dalreren.perftest

import com.heytap.video.unified.biz.utils.AspectRatio
import kotlin.math.abs

/** Tells the aspect ratio class of a video from its size. */
object AspectRatioHelper {
    private const val PORTRAIT_9_16 = 16f / 9f
    private const val TOLERANCE = 0.05f

    /**
     * [AspectRatio.PORTRAIT_9_16] when height / width is 16:9 within 5 %, else
     * [AspectRatio.OTHER] (also for a missing size).
     */
    @JvmStatic
    fun fromSize(width: Int, height: Int): AspectRatio {
        if (width <= 0 || height <= 0) {
            return AspectRatio.OTHER
        }
        val ratio = height.toFloat() / width
        return if (abs(ratio - PORTRAIT_9_16) <= PORTRAIT_9_16 * TOLERANCE) AspectRatio.PORTRAIT_9_16 else AspectRatio.OTHER
    }
}
