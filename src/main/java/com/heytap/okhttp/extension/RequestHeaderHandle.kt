package com.heytap.okhttp.extension

import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.nearx.cloudconfig.CloudConfigCtrl

/**
 * Tells the server on each request which cloud-config product the client follows, so it can
 * announce that product's config changes in its answer (read by [ResponseHeaderInterceptor]).
 */
class RequestHeaderHandle(private val cloudConfigCtrl: CloudConfigCtrl) : IReqHeaderChain {
    override fun addRequestHeader(url: String): Map<String, String> =
        mapOf(HEADER_PRODUCT to cloudConfigCtrl.productId)

    companion object {
        const val HEADER_PRODUCT = "Cloud-Config-Product"
    }
}
