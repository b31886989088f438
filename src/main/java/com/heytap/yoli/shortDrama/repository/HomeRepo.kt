/*
 * Holds a ShortDramaService that is built lazily through EnvironmentConfig on first use, along
 * with private key names for tab type and tab id.
 */
package com.heytap.yoli.shortDrama.repository

import com.dalreren.perftest.EnvironmentConfig
import com.heytap.yoli.shortDrama.service.ShortDramaService

class HomeRepo {

    private val homeService: ShortDramaService by lazy {
        EnvironmentConfig.getInstance().createService(ShortDramaService::class.java)
    }

    companion object {
        private val TAG: String = "HomeRepo"
        private val TAB_TYPE_KEY: String = "tabType"
        private val TAB_ID_KEY: String = "tabId"
    }

    fun warmUp() {

    }
}
