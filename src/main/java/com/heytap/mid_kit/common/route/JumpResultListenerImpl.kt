/*
 * A deeplink interceptor with priority 9 that, when a route is lost, passes the postcard's URI
 * string to the main-tab callback.
 */
package com.heytap.mid_kit.common.route

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.dalreren.perftest.DeeplinkInterceptor

class JumpResultListenerImpl(private val requestOpenMainTab: ((String) -> Unit)?) : DeeplinkInterceptor() {
    
    companion object {
        const val MAIN_TAB_CALLBACK_KEY = "MAIN_TAB_CALLBACK_KEY"
        const val MAIN_TAB_CALLBACK_PRIORITY = 9
    }

    override val priority: Int
        get() = MAIN_TAB_CALLBACK_PRIORITY

    override val key: String
        get() = MAIN_TAB_CALLBACK_KEY

    override fun onLost(context: Context?, postcard: Postcard?): Boolean {
        postcard?.uri?.let {
            // This returns false when the callback, the postcard or its URI is null, and true only
            // after the callback has been invoked.
            requestOpenMainTab?.invoke(it.toString()) ?: return false
            return true
        }
        return false
    }
}
