package com.heytap.yoli.component.jump.jumper

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.dalreren.perftest.DeeplinkInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the deeplink interceptors the modules register: CommonDeeplink asks them before a route
 * is followed (interceptRedirecting), RouterCallbackDispatcher when a route arrives or is lost.
 * They are kept highest priority first.
 */
object YoliRouterCallbackRegister {

    val interceptors = CopyOnWriteArrayList<DeeplinkInterceptor>()

    fun getCallback(): List<DeeplinkInterceptor> = interceptors

    fun register(interceptor: DeeplinkInterceptor) {
        synchronized(this) {
            if (interceptors.any { it.key == interceptor.key }) {
                return
            }
            val index = interceptors.indexOfFirst { it.priority < interceptor.priority }
            if (index < 0) interceptors.add(interceptor) else interceptors.add(index, interceptor)
        }
    }

    /** Builders of the callback for each router jump type; a later registration of a type replaces it. */
    private val routerJumperCallbacks = ConcurrentHashMap<Int, () -> DeeplinkInterceptor>()

    fun registerRouterJumperCallback(jumpType: Int, factory: () -> DeeplinkInterceptor) {
        routerJumperCallbacks[jumpType] = factory
    }

    /** A new callback for [jumpType], or null when no module registered that type. */
    fun getRouterJumperCallback(jumpType: Int): DeeplinkInterceptor? = routerJumperCallbacks[jumpType]?.invoke()

    fun register(block: YoliRouterCallbackRegister.() -> Unit) {
        block()
    }

    /**
     * A route that is lost (no page for it) goes to [handle] when [match] accepts its postcard.
     */
    fun registerHandler(
        match: (Postcard?, Context?) -> Boolean,
        handle: (Postcard?, Context?) -> Unit
    ) {
        register(object : DeeplinkInterceptor() {
            override val key: String = "handler" + System.identityHashCode(match)
            override val priority: Int = 0

            override fun onLost(context: Context?, postcard: Postcard?): Boolean {
                if (!match(postcard, context)) {
                    return false
                }
                handle(postcard, context)
                return true
            }
        })
    }
}
