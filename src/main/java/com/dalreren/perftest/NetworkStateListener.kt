package com.dalreren.perftest

import android.net.Network
import com.heytap.common.bean.NetworkType

/**
 *
 * 描述 :网络状态监听
 */
interface NetworkStateListener {
    /**
     * 监听网络可用状态
     */
    fun onNetworkAvailable(network: Network?, type: NetworkType)

    /**
     * 监听网络状态丢失
     */
    fun onNetworkLost(network: Network?, type: NetworkType)

    /**
     * 监听网络类型
     */
    fun getType(): NetworkType
}
