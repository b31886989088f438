package com.dalreren.perftest

/**
 * Describes video track details. Every method has a default: zero for the numbers, false for the
 * flags and null for frame times and tag ids, so implementers override only what they know.
 */
interface TrackInfo2 {

    /**
     * 获取视频时长
     *
     * @return 视频时长
     */
    fun getVideoDuration(): Int {
        return 0
    }

    /**
     * 获取视频宽度
     *
     * @return 视频宽度
     */
    fun getVideoWidth(): Int {
        return 0
    }

    /**
     * 获取视频高度
     *
     * @return 视频高度
     */
    fun getVideoHeight(): Int {
        return 0
    }

    fun isPreview(): Boolean {
        return false
    }

    fun getFrameTimes(): MutableMap<Int, Long>? {
        return null
    }

    fun getTagIds(): MutableList<Int>? {
        return null
    }

    fun isCacheEnabled(): Boolean {
        return false
    }

    fun getRetryCount(): Int {
        return 0
    }

}
