/*
 * ARouter-registered service that exposes network monitor settings: the API path set serves as the
 * host whitelist, and the report flag serves as the enabled state.
 */
package com.dalreren.perftest

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.login.yoli.common.INetConfigService

import java.util.HashSet

@Route(path = "/config/net_config_service")
class NetConfigServiceProvider : INetConfigService {
    /**
     * No setup is needed; each getter reads NetMonitorConfigManager on every call.
     */
    override fun init(context: Context?) {
    }

    /**
     * 获取网络监控的接口集合
     */
    override fun getHostWhitelist(): HashSet<String> {
        return NetMonitorConfigManager.getInstance().apiPaths
    }

    override fun isNetConfigEnabled(): Boolean {
        // 返回网络监控的启用状态
        return NetMonitorConfigManager.getInstance().needReport()
    }
}
