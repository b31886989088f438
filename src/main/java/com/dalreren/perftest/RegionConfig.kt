/*
 * Flags whether the region code is CN in any letter case, and whether the environment (TEST by
 * default) is RELEASE.
 */
package com.dalreren.perftest

import com.heytap.httpdns.env.ApiEnv

import java.util.Locale

class RegionConfig(
    val apiEnv: ApiEnv = ApiEnv.TEST, val region: String
) {
    val isChina: Boolean
    val isRelease: Boolean

    init {
        isChina = region.uppercase(Locale.getDefault()) == "CN"
        isRelease = apiEnv == ApiEnv.RELEASE
    }
}
