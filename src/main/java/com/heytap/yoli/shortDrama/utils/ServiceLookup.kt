/*
 * Obtains an AdsApi by asking the uniformLoginDomain of getModelBiz(0) to create one, and each
 * invoke repeats this lookup.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.common.ad.api.AdInterface
import com.dalreren.perftest.AdsApi

internal object ServiceLookup : () -> AdsApi {
    override fun invoke(): AdsApi {
        return AdInterface.getModelBiz(0).uniformLoginDomain.create(AdsApi::class.java)
    }
}
