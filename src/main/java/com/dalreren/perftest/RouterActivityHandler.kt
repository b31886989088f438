/*
 * Starts the route's Activity with its uri, fragment and extra bundle as extras and its flags
 * added, and always reports the route as handled.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.Intent

/**
 * 拦截器，处理 Activity 跳转
 */
class RouterActivityHandler : RouteInterceptor {
    override fun intercept(context: Context, router: RouterData): Boolean {
        context.startActivity(
            Intent(context, router.activity)
                .putExtra("\$webext_uri", router.uri)
                .putExtra("\$webext_fragment", router.fragment)
                .putExtra("\$webext_ext_bundle", router.extBundle)
                .addFlags(router.flag)
        )
        return true
    }
}
