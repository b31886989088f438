/*
 * Relays mediation express show, click, render-failure and render-success events to each listener
 * in a public set, passing view, size and express flag on unchanged. Callers register by adding to
 * the set; with none added each callback does nothing.
 */
package com.heytap.common.ad.csj.listener

import android.view.View

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

import java.util.HashSet

/**
 * @Description csj的MediationExpressRenderListener 实现，将回调分发给已注册的监听
 */

open class BaseMediationRenderListener : MediationExpressRenderListener {
    // render监听的set
    val renderListeners: HashSet<MediationExpressRenderListener> by lazy {
        hashSetOf<MediationExpressRenderListener>()
    }

    override fun onAdShow() {
        for (l in renderListeners) {
            l.onAdShow()
        }
    }

    override fun onAdClick() {
        for (l in renderListeners) {
            l.onAdClick()
        }
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        for (l in renderListeners) {
            l.onRenderFail(view, msg, code)
        }
    }

    /**
     * Width, height and isExpress reach every listener as received.
     */
    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        for (l in renderListeners) {
            l.onRenderSuccess(view, width, height, isExpress)
        }
    }

}
