package com.heytap.okhttp.extension.gslbconfig

import com.dalreren.perftest.GslbConfigSource
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.HttpUrl
import java.util.concurrent.ConcurrentHashMap

/**
 * The GSLB rules of one cloud-config product (one instance per product id): once bound, requests of
 * the center to a host the product's GSLB config lists carry the GSLB header with the listed value.
 */
class GslbLogicCache private constructor(val productId: String) : IReqHeaderChain {
    private val values = ConcurrentHashMap<String, String>()

    @Volatile
    private var boundCenter: HeyCenter? = null

    fun bind(cloudConfigCtrl: CloudConfigCtrl, heyCenter: HeyCenter) {
        cloudConfigCtrl.create(GslbConfigSource::class.java).observeGslbList().subscribe { list ->
            val latest = list.filter { it.host.isNotEmpty() }.associate { it.host to it.value }
            values.keys.retainAll(latest.keys)
            values.putAll(latest)
        }
        synchronized(this) {
            if (boundCenter !== heyCenter) {
                boundCenter = heyCenter
                heyCenter.addRequestHeaderHandle(this)
            }
        }
    }

    override fun addRequestHeader(url: String): Map<String, String> {
        val host = HttpUrl.parse(url)?.host() ?: return emptyMap()
        val value = values[host] ?: return emptyMap()
        return mapOf(HEADER_GSLB to value)
    }

    companion object {
        const val HEADER_GSLB = "GSLB-OKHTTP"
        private val caches = ConcurrentHashMap<String, GslbLogicCache>()

        operator fun get(productId: String): GslbLogicCache = caches.getOrPut(productId) { GslbLogicCache(productId) }
    }
}
