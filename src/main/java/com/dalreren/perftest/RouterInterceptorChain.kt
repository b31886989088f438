/*
 * Runs route interceptors in reverse order of addition, stops at the first one that returns true,
 * and reports whether any did.
 */
package com.dalreren.perftest

import android.content.Context

/**
 * 路由拦截器链，后添加的拦截器先执行
 */
class RouterInterceptorChain : RouteInterceptor {

    private val interceptors = mutableListOf<RouteInterceptor>()

    override fun intercept(context: Context, router: RouterData): Boolean {
        for (interceptor in interceptors) {
            if (interceptor.intercept(context, router)) {
                return true
            }
        }
        return false
    }

    fun addInterceptor(routerInterceptor: RouteInterceptor) {
        // Inserting at index 0 puts the newest interceptor at the front of the loop.
        interceptors.add(0, routerInterceptor)
    }
}
