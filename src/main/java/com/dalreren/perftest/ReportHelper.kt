/*
 * Hands a vector id to KkUserAgent by installing a ReportParams provider. The only non-default
 * answer the provider gives is that id. Every other query gets a fixed blank, zero, false or null.
 */
package com.dalreren.perftest

import android.content.Context
import com.heytap.browser.tools.util.KKUAUtil

class ReportHelper {

    companion object Reporter {

        /**
         * 上报向量id
         */
        @JvmStatic
        fun report(iv: String) {
            // Each call builds a new provider holding the id given at that moment.
            KkUserAgent.getInstance().setParamProvider(ReportParams(iv))
        }

        class ReportParams(private val iv: String) : KkUserAgent.ParamProvider {
            /**
             * Returns an empty string rather than null, unlike the nullable getters below.
             */
            override fun getArea(context: Context?): String = ""

            override fun getRegionVersion(context: Context): String? = null

            override fun getLatitude(context: Context): Double = 0.0

            override fun getVectorId(context: Context): String = iv

            override fun isHighDpr(context: Context?): Boolean = false

            /**
             * Adds nothing, so the caller's map keeps exactly the keys it already had.
             */
            override fun fillParams(map: MutableMap<KKUAUtil.Key, String>) {
            }

            override fun isInternational(context: Context): Boolean = false

            override fun getNetworkSource(context: Context): String? = null

            override fun isNightMode(context: Context): Boolean = false

            override fun getLongitude(context: Context): Double = 0.0

            override fun getSimLocale(context: Context): String? = null

            override fun getOperatorAccount(context: Context): String? = null

        }
    }
}
