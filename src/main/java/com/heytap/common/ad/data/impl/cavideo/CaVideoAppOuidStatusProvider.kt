/*
 * Supplies the OUID status from the config's recommend status and logs each read; a null config or
 * a null status yields true.
 */
package com.heytap.common.ad.data.impl.cavideo

import com.heytap.common.ad.api.YoliAdConfigInter
import com.dalreren.perftest.Logger3
import com.ixtavio.ca.core.api.params.AppOuidStatusProvider

class CaVideoAppOuidStatusProvider constructor(private val config: YoliAdConfigInter?) :
    AppOuidStatusProvider() {

    override fun getAppOuidStatus(): Boolean {
        val open = config?.recommendStatus
        Logger3.log(CaVideoDataProvider.TAG, "RecommendStatus: $open")
        return open ?: true
    }
}
