// Stand-in for the Alipay SDK's authorization (through the app's AlipayAuthHelper), an outside
// payment service no registry serves: every request answers that Alipay is not available.
package com.dalreren.perftest

import android.app.Activity
import com.alibaba.fastjson.JSONObject

class AlipayAuthHelper private constructor() {

    interface AuthCallback {
        fun onAuthResult(result: JSONObject)
    }

    companion object {
        /** Alipay's result status for a request that could not be carried out. */
        const val RESULT_STATUS_UNAVAILABLE = "4000"

        /**
         * Answers at once, without opening anything: Alipay is not available on this device.
         */
        fun openAuth(activity: Activity, callback: AuthCallback) {
            val result = JSONObject()
            result["resultStatus"] = RESULT_STATUS_UNAVAILABLE
            result["memo"] = "Alipay is not available"
            result["result"] = ""
            callback.onAuthResult(result)
        }
    }
}
