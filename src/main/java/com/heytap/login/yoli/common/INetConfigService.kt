/*
 * Declares a router provider contract reporting whether network config is enabled and returning a
 * host whitelist as a string set.
 */
package com.heytap.login.yoli.common

import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service

/**
 * Router provider for the network-config service.
 */
@Service(path = "/config/net_config_service")
interface INetConfigService : IProvider {
    fun isNetConfigEnabled(): Boolean
    fun getHostWhitelist(): HashSet<String>
}
