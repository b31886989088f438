/*
 * Handles the status_bar page call. It reads the dark_model flag (false when absent), applies it
 * to the status bar of the host fragment's activity, and then reports success.
 */
package com.dalreren.perftest

import com.heytap.webpro.annotation.JsApi
import com.heytap.webview.extension.utils.FragmentUtil

@JsApi(method = "status_bar")
class StatusBarJsApi : JsApiHandler {

    override fun execute(fragment: HostFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        val isDarkModel = apiArguments.getBoolean(DARK_MODE_KEY, false)
        FragmentUtil.setStatusBarModel(fragment.activity, isDarkModel)
        callback.success()
    }

    companion object {
        private const val DARK_MODE_KEY = "dark_model"
    }
}
