/*
 * Abstracts the network-availability check, and ALWAYS_ONLINE is a built-in implementation that
 * reports available on every call.
 */
package com.dalreren.perftest

/**
 * 网络状态提供者接口
 */
interface NetworkStatusProvider {
    /**
     * 检查网络是否可用
     * @return true表示网络可用，false表示网络不可用
     */
    fun isNetworkAvailable(): Boolean

    companion object {
        /**
         * 默认实现，始终返回在线状态
         */
        val ALWAYS_ONLINE = object : NetworkStatusProvider {
            override fun isNetworkAvailable(): Boolean = true
        }
    }
}
