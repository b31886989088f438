package com.dalreren.perftest

/**
 * Description: 下一个进度信息
 */
data class NextProgress(
    // 当前 Pager 的 index
    private val currentIndex: Int,
    // 相对于当前 page 的百分比
    private val offsetPercentage: Double,
    // 下一个视频的进度
    private val progress: Double
) {
    fun getIndex(): Int = this.currentIndex

    fun getPercentage(): Double = this.offsetPercentage

    fun getProgressValue(): Double = this.progress
}
