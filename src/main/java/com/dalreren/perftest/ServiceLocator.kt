package com.dalreren.perftest

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 按接口查找服务：经 ARouter 取其注册的实现
 */
object ServiceLocator {
    @JvmStatic
    fun <T> getService(clz: Class<T>): T = ARouter.getInstance().navigation(clz)
}
