/*
 * Relays feed video playback events to each listener in a private, lazily created set, handing on
 * the same ad object and values it receives. Unlike the express variant it has no retry callback.
 * Most events carry the ad, while error and progress carry only numbers.
 */
package com.heytap.common.ad.csj.listener

import com.bytedance.sdk.openadsdk.TTFeedAd

import java.util.HashSet

/**
 * @Description video 的基类
 */
open class BaseMediationVideoAdListener : TTFeedAd.VideoAdListener {
    /**
     * Iteration order over this HashSet is not defined, so listeners must not rely on being called
     * in sequence.
     */
    private val adVideoListeners: HashSet<TTFeedAd.VideoAdListener> by lazy {
        hashSetOf<TTFeedAd.VideoAdListener>()
    }

    override fun onVideoLoad(ad: TTFeedAd?) {
        for (l in adVideoListeners) {
            l.onVideoLoad(ad)
        }
    }

    override fun onVideoError(errorCode: Int, extraCode: Int) {
        for (l in adVideoListeners) {
            l.onVideoError(errorCode, extraCode)
        }
    }

    override fun onVideoAdStartPlay(ad: TTFeedAd?) {
        for (l in adVideoListeners) {
            l.onVideoAdStartPlay(ad)
        }
    }

    override fun onVideoAdPaused(ad: TTFeedAd?) {
        for (l in adVideoListeners) {
            l.onVideoAdPaused(ad)
        }
    }

    override fun onVideoAdContinuePlay(ad: TTFeedAd?) {
        for (l in adVideoListeners) {
            l.onVideoAdContinuePlay(ad)
        }
    }

    override fun onProgressUpdate(current: Long, duration: Long) {
        for (l in adVideoListeners) {
            l.onProgressUpdate(current, duration)
        }
    }

    override fun onVideoAdComplete(ad: TTFeedAd?) {
        for (l in adVideoListeners) {
            l.onVideoAdComplete(ad)
        }
    }


}
