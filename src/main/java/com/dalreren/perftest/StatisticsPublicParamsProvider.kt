package com.dalreren.perftest

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONObject

/**
 * The statistics common parameters (StatisticManager) as the provider at /Statistics/PublicParams.
 */
class StatisticsPublicParamsProvider : IProvider {

    /** Nothing to set up: the parameters are read on each call. */
    override fun init(context: Context?) = Unit

    fun getPublicParams(): JSONObject = StatisticManager.getCommonParams()
}
