package com.heytap.config.business

import com.dalreren.perftest.AdCardOnFeedsConfig
import com.ixtavio.ca.melvalor.ui.api.factory.SmallVideoAdViewFactory

/** Business settings the ad parsers are built with. */
object BusinessConfigManager {
    /** The view configs a CA ad parser renders feed ads with (the in-feed small-video configs). */
    fun adParserConfig(): SmallVideoAdViewFactory.SmallVideoAdViewConfigs = AdCardOnFeedsConfig.buildSmallVideoConfigs()
}
