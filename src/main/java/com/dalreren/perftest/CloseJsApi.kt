/*
 * Finishes the host activity for the web "close" call and reports success even when no activity is
 * attached.
 */
package com.dalreren.perftest

import com.heytap.webpro.annotation.JsApi

@JsApi(method = "close")
class CloseJsApi : JsApiHandler {
    override fun execute(fragment: HostFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        fragment.activity?.finish()
        callback.success()
    }
}
