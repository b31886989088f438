/*
 * Wraps an OkHttp EventListener.Factory so each call's listener is a CallStatEventListener around
 * the inner factory's listener, fed the HeyCenter's dispatcher and HttpStatHelper.
 */
package com.dalreren.perftest

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.Call
import okhttp3.EventListener

class StatEventListenerFactory private constructor(
    val factory: EventListener.Factory,
    val center: HeyCenter?
) : EventListener.Factory {

    /**
     * With a null center, both the dispatcher and the helper are passed as null.
     */
    override fun create(call: Call): EventListener {
        val helper = center?.getComponent(HttpStatHelper::class.java)
        return CallStatEventListener(
            factory.create(call),
            center?.dispatcher(),
            helper
        )
    }

    companion object {
        @JvmStatic
        fun wrap(factory: EventListener.Factory, center: HeyCenter?): EventListener.Factory {
            // Rewrapping unwraps an existing instance first, so wrappers never nest and the new
            // center replaces the old one.
            return (factory as? StatEventListenerFactory)?.let{
                StatEventListenerFactory(it.factory, center)
            } ?: StatEventListenerFactory(factory, center)
        }
    }
}
