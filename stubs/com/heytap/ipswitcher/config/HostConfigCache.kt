// Stand-in for the HeyTap IP-switcher's host config cache (com.heytap.ipswitcher.config), which no
// registry serves: one host config a product, made on the first attach.
package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.ConcurrentHashMap

object HostConfigCache {
    private val configs = ConcurrentHashMap<String, HostConfigManager>()

    fun attach(productId: String, heyCenter: HeyCenter, cloudConfigCtrl: CloudConfigCtrl): HostConfigManager =
        configs.getOrPut(productId) { HostConfigManager(productId, heyCenter, cloudConfigCtrl) }
}
