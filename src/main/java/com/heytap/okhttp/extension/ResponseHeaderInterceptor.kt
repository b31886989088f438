package com.heytap.okhttp.extension

import com.heytap.common.iinterface.IRspHeaderChain
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Reads the config version the server announces for the product in each answer and notes (and
 * logs) each new one, so the product's controller knows its configs are out of date.
 */
class ResponseHeaderInterceptor(
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val heyCenter: HeyCenter,
    private val productId: String
) : IRspHeaderChain {

    @Volatile
    var announcedVersion: String = ""
        private set

    override fun handleResponseHeader(url: String, header: (String) -> String?) {
        val version = header(HEADER_VERSION)
        if (version.isNullOrEmpty() || version == announcedVersion) return
        announcedVersion = version
        heyCenter.getLogger().d(TAG, "$productId (${cloudConfigCtrl.env}) config version $version announced by $url")
    }

    companion object {
        private const val TAG = "ResponseHeader"
        const val HEADER_VERSION = "Cloud-Config-Version"
    }
}
