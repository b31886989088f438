/*
 * Fans out each native express ad click, show, render and dismiss callback to every listener in a
 * public set, passing the arguments on unchanged. Callers register by adding to the set; with an
 * empty set every callback does nothing.
 */
package com.heytap.common.ad.csj.listener

import android.view.View

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import java.util.HashSet

/**
 * @Description csj的AdInteractionListener 实现，将回调分发给已注册的监听
 */

open class BaseCSJInteractionListener : TTNativeExpressAd.AdInteractionListener {
    // 广告交互回调的set
    val adInteractionListeners: HashSet<TTNativeExpressAd.AdInteractionListener> by lazy {
        // Created on first access. Because it is a set, a listener added twice is called only
        // once, and the order across listeners is not fixed.
        hashSetOf<TTNativeExpressAd.AdInteractionListener>()
    }

    override fun onAdClicked(view: View?, type: Int) {
        for (l in adInteractionListeners) {
            l.onAdClicked(view, type)
        }
    }

    override fun onAdShow(view: View?, type: Int) {
        for (l in adInteractionListeners) {
            l.onAdShow(view, type)
        }
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        for (l in adInteractionListeners) {
            l.onRenderFail(view, msg, code)
        }
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        for (l in adInteractionListeners) {
            l.onRenderSuccess(view, width, height)
        }
    }

    override fun onAdDismiss() {
        for (l in adInteractionListeners) {
            l.onAdDismiss()
        }
    }
}
