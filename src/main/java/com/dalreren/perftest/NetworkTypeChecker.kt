package com.dalreren.perftest

import com.heytap.common.bean.NetworkType

/**
 * 网络类型检查接口（WiFi/蜂窝）。
 *
 * @see com.heytap.common.bean.NetworkType
 */
interface NetworkTypeChecker {
    /**
     * 是否允许当前网络类型。
     *
     * @param networkType 当前网络类型
     * @return true 表示允许
     */
    fun isNetworkTypeAllowed(networkType: NetworkType): Boolean
}
