/*
 * Handles the web bridge's toast call by showing an Android Toast with the message the page
 * supplies, answering invokeIllegal when the message is empty and success otherwise.
 */
package com.dalreren.perftest

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.JsApiResponse

@JsApi(method = "toast")
class ToastJsApi : JsApiHandler {

    override fun execute(
        fragment: JsApiFragment,
        apiArguments: JsApiArguments,
        callback: JsApiCallback
    ) {
        val message = apiArguments.getString(KEY_MESSAGE)
        if (TextUtils.isEmpty(message)) {
            JsApiResponse.invokeIllegal(callback, "message is empty!")
            return
        }
        // Duration "LONG" or "1" gives a long toast; any other value, or none, falls back to
        // short.
        val durationValue = apiArguments.optString(KEY_DURATION, VALUE_SHORT)
        val duration = when (durationValue) {
            VALUE_LONG, VALUE_LONG_CODE -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }
        val activity: Activity = fragment.activity
        // The application context is used, not the activity itself.
        Toast.makeText(activity.applicationContext, message, duration).show()
        callback.success()
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_DURATION = "duration"
        private const val VALUE_SHORT = "SHORT"
        private const val VALUE_LONG = "LONG"
        private const val VALUE_LONG_CODE = "1"
    }
}
