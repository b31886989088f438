/*
 * Answers minor-mode queries from the config's youth status and logs each answer. Unlike the OUID
 * provider, a null config or status yields false, so minor mode is off by default.
 */
package com.heytap.common.ad.data.impl.cavideo

import com.heytap.common.ad.api.YoliAdConfigInter
import com.dalreren.perftest.Logger3
import com.ixtavio.ca.core.api.params.MinorModeProvider

class CaVideoMinorModeProvider constructor(private val config: YoliAdConfigInter?) :
    MinorModeProvider() {
    override fun isMinorMode(): Boolean {
        val minorMode = config?.youthStatus ?: false
        Logger3.log(CaVideoDataProvider.TAG, "isMinorMode: $minorMode")
        return minorMode
    }
}
