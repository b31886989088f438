/*
 * Forwards router navigation results to the callbacks in YoliRouterCallbackRegister in iteration
 * order and stops at the first one that returns true. Found and interrupt events are ignored.
 */
package com.dalreren.perftest

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.heytap.yoli.component.jump.jumper.YoliRouterCallbackRegister

internal class RouterCallbackDispatcher(
    private val context: Context?,
    private val deeplinkInterceptor: DeeplinkInterceptor? = null
) : NavigationCallback {
    override fun onFound(postcard: Postcard?) {}

    override fun onLost(postcard: Postcard?) {
        // For the callback whose key matches deeplinkInterceptor's key, the interceptor's own
        // onLost is called instead.
        YoliRouterCallbackRegister.getCallback().forEach {
            if (if (it.key == deeplinkInterceptor?.key)
                    deeplinkInterceptor.onLost(context, postcard)
                else it.onLost(context, postcard)
            ) {
                return
            }
        }
    }

    override fun onArrival(postcard: Postcard?) {
        YoliRouterCallbackRegister.getCallback().forEach {
            if (it.onArrive(context, postcard)) return
        }
    }

    override fun onInterrupt(postcard: Postcard?) {}
}
