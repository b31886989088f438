/*
 * Wraps a nullable list of splash entries in one serializable object.
 */
package com.heytap.yoli.commoninterface.data.splash

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SplashDataList(
        var data: List<SplashData>? = null
): Serializable
