/*
 * Reports through a callback whether a deep link may continue: a checkBasicFunction value of "1"
 * defers to the privacy service's consent result, and any other value or a missing one allows it.
 */
package com.melvalor.drama.utils

import android.app.Activity
import android.net.Uri
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.dalreren.perftest.ProviderRegistry

/**
 *  When the deep link carries checkBasicFunction=1, asks the privacy service before continuing
 */
object DeepLinkUtils {
    @JvmStatic
    fun checkBaseFunction(activity: Activity, url: String, callBack: (isSupportBasicFunction: Boolean) -> Unit) {
        runCatching {
            val checkBasicFunction = Uri.parse(url).getQueryParameter("checkBasicFunction")
            if (checkBasicFunction == "1") {
                ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                    .requestPrivacyConsent(activity) { result ->
                        callBack(result)
                    }
            } else {
                callBack(true)
            }
        }.onFailure {
            // If anything in the block throws, including the provider lookup, the link is still
            // allowed to continue rather than stopped.
            callBack(true)
        }
    }
}
