package com.heytap.okhttp.extension.retry

import com.dalreren.perftest.RetryEntityProvider
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import java.util.concurrent.ConcurrentHashMap

/**
 * The retry rules of one cloud-config product: how often a failed connection to each host may be
 * retried, kept up to date from the product's retry config once [bind] ties it to the controller.
 */
class RetryLogic(val productId: String) {
    private val retryTimes = ConcurrentHashMap<String, Int>()

    fun bind(cloudConfigCtrl: CloudConfigCtrl) {
        cloudConfigCtrl.create(RetryEntityProvider::class.java).getRetryEntities().subscribe { entities ->
            val latest = entities.filter { it.host.isNotEmpty() }.associate { it.host to maxOf(it.retryTimes, 0) }
            retryTimes.keys.retainAll(latest.keys)
            retryTimes.putAll(latest)
        }
    }

    /** The retries the config allows for a host; 0 for a host it doesn't list. */
    fun c(host: String): Int = retryTimes[host] ?: 0
}
