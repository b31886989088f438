/*
 * Declares the splash ad settings a host supplies: request switches per platform, intervals,
 * timeouts and a show limit.
 */
package com.heytap.common.ad.api

interface YoliSplashAdConfigInter {
    /**
     * 是否请求开屏广告
     */
    fun requestSplashAd(): Boolean

    /**
     * 图标启动时是否请求开屏广告
     */
    fun isIconLaunchRequestSplashAd(hasSplash: Boolean): Boolean

    /**
     * 冷启动的间隔时间
     */
    fun getColdIntervalTime(): Int

    /**
     * 热启动的间隔时间
     */
    fun getHotIntervalTime(): Int

    /**
     * 是否请求mob商业化的开屏广告
     */
    fun requestMobSplashAd(): Boolean

    /**
     * 是否请求ACS广告平台开屏广告
     */
    fun requestACSSplashAd(): Boolean

    /**
     * 最多显示几次
     */
    fun getMaxShowTimes(): Int

    /**
     * 等待ACS开平台开屏广告超时时间
     */
    fun getWaitAcsTimeout(): Int

    /**
     * 开屏广告超时时间
     */
    fun getSplashAdTimeout(): Int

    /**
     * Declared as a property, so implementers override it as a val or a getter.
     */
    val isCaAd: Boolean
}
