package com.dalreren.perftest

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Looks up what is registered under a route path (a provider service or a page) through ARouter.
 */
object Router {

    @JvmStatic
    fun getService(path: String): Any? = ARouter.getInstance().build(path).navigation()

    @JvmStatic
    fun navigate(path: String): Any? = ARouter.getInstance().build(path).navigation()
}
