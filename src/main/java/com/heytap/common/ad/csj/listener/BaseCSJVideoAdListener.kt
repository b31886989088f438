/*
 * Relays every express video playback event to each listener in a set, passing the arguments on
 * unchanged. The events cover load, error, start, pause, resume, progress, retry and completion.
 * Each callback walks the set once, and an empty set makes it a no-op.
 */
package com.heytap.common.ad.csj.listener

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import java.util.HashSet

/**
 * @Description video 的基类
 */
open class BaseCSJVideoAdListener : TTNativeExpressAd.ExpressVideoAdListener {
    /**
     * Private, and created lazily on the first callback that iterates it. As a HashSet it calls
     * each distinct listener once, in no fixed order.
     */
    private val adVideoListeners: HashSet<TTNativeExpressAd.ExpressVideoAdListener> by lazy {
        hashSetOf<TTNativeExpressAd.ExpressVideoAdListener>()
    }

    override fun onVideoLoad() {
        for (l in adVideoListeners) {
            l.onVideoLoad()
        }
    }

    override fun onVideoError(errorCode: Int, extraCode: Int) {
        for (l in adVideoListeners) {
            l.onVideoError(errorCode, extraCode)
        }
    }

    override fun onVideoAdStartPlay() {
        for (l in adVideoListeners) {
            l.onVideoAdStartPlay()
        }
    }

    override fun onVideoAdPaused() {
        for (l in adVideoListeners) {
            l.onVideoAdPaused()
        }
    }

    override fun onVideoAdContinuePlay() {
        for (l in adVideoListeners) {
            l.onVideoAdContinuePlay()
        }
    }

    /**
     * Progress values go to each listener exactly as received, with no check of current against
     * duration.
     */
    override fun onProgressUpdate(current: Long, duration: Long) {
        for (l in adVideoListeners) {
            l.onProgressUpdate(current, duration)
        }
    }

    override fun onClickRetry() {
        for (l in adVideoListeners) {
            l.onClickRetry()
        }
    }

    override fun onVideoAdComplete() {
        for (l in adVideoListeners) {
            l.onVideoAdComplete()
        }
    }


}
