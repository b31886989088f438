package com.heytap.common.ad.api

/**
 * The countdown side of a patch ad view: the ad's current play time, and pausing / continuing
 * the countdown while the page is paused.
 */
interface IPatchPlayCountdown {

    // 当前广告已播放的时间
    fun getCurrentTime(): Long

    // 暂停倒计时
    fun pauseCountDown() {}

    // 继续倒计时
    fun continueCountDown() {}
}
