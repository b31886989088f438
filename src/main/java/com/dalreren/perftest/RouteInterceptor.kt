/*
 * Single-method contract that inspects route data with a context and answers with a Boolean.
 */
package com.dalreren.perftest

import android.content.Context

/**
 * @Desc:路由拦截器
 */
interface RouteInterceptor {
    fun intercept(context: Context, routerData: RouterData): Boolean
}
