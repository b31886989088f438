/*
 * Tracks one reward-video unlock flow: requesting() marks a load in progress, then onAdReady()
 * stores the loaded ad or onAdFailed() clears it and reports the error. showAd() plays the stored
 * ad at most once, and reset() returns every flag to false and detaches the listener.
 */
package com.heytap.common.ad.mobad

import androidx.annotation.Keep
import com.heytap.common.ad.mobad.interf.IRewardVideoAd
import com.dalreren.perftest.Logger3

@Keep
data class UnlockStatus(
    var isFromUser: Boolean = false,//是否是用户主动触发的
    var isAdLoading: Boolean = false,//激励视频在请求中
    var isTiming: Boolean = false,//解锁时间倒计时中
    val defaultTimeDowns: Long = 10,//解锁广告默认开启时长
    var unlockListener: IUnlockListener? = null//激励广告解锁状态监听
) {
    /**
     * Declared in the body, not the constructor, so it takes no part in the data class equals,
     * hashCode, toString or copy.
     */
    private var ad: IRewardVideoAd? = null//已加载好的激励视频对象

    /**
     * 激励视频请求失败
     */
    fun onAdFailed(code: Int, msg: String? = null) {
        Logger3.log("UnlockHelper", "code:$code,msg:$msg")
        isAdLoading = false
        this.ad = null
        unlockListener?.onUnlockError(code, msg, isFromUser)
    }

    /**
     * 激励视频已加载完，可以展示
     */
    fun onAdReady(ad: IRewardVideoAd) {
        this.ad = ad
        isAdLoading = false
    }

    /**
     * 结束解锁计时
     */
    fun onStopTiming() {
        isTiming = false
        unlockListener?.onStopTiming()
    }

    /**
     * 激励视频请求中
     */
    fun requesting() {
        isAdLoading = true
        unlockListener?.onUnlockLoading(isFromUser)
    }

    fun reset() {
        ad = null
        isFromUser = false
        isAdLoading = false
        isTiming = false
        // Dropping the listener means callbacks after reset reach nobody until a new listener is
        // assigned.
        unlockListener = null
    }

    fun showAd() {
        ad?.showAd()
        // Clearing after showing makes a second showAd() a no-op until onAdReady() supplies
        // another ad.
        ad = null
    }
}
